/*
 * Lets a BinaryHeap item know which heap holds it and its slot.
 */
package threadcontext

interface IndexedHeapItem  {
    var heap: BinaryHeap<*>?
    var index: Int
}
