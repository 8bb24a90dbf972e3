/*
 * An array-backed min-heap where every item records which heap holds it and its current slot, so
 * removeAt can take out any item by its index. The smallest item by compareTo sits at index 0.
 * swap keeps each item's index in step with its slot. Only poll locks on the heap; add, removeAt
 * and siftUp do no locking of their own.
 */
package threadcontext

open class BinaryHeap<T>
        where
        T : IndexedHeapItem,
        T : Comparable<T> {

    // Created on first add. Slots at _size and beyond are null.
    private var items: Array<T?>? = null

    @Volatile
    private var _size: Int = 0

    fun add(item: T) {
        item.heap = this
        val array = items.let {
            if (it == null) {
                // The first add allocates room for 4 items.
                val array = arrayOfNulls<IndexedHeapItem>(4) as Array<T?>
                items = array
                array
            } else if (_size >= it.size) {
                // When full, capacity doubles: a fifth add grows 4 slots to 8.
                val array = it.copyOf(_size * 2)
                items = array
                array
            } else {
                it
            }
        }
        // The new item is appended at the end, then moved up until its parent is not larger.
        array[_size++] = item
        item.index = _size - 1
        siftUp(_size - 1)
    }

    fun peek(): T? = items?.get(0)

    fun isEmpty(): Boolean = _size == 0

    fun removeAt(index: Int): T {
        val array = items!!
        _size -= 1
        var i = index
        // If the removed slot is not the last one, the last item moves into it and must then go
        // either up or down. Example: removing index 0 from 3 items sets _size to 2 and swaps
        // slots 0 and 2.
        if (i < _size) {
            swap(i, _size)
            // For i = 0 this gives 0 by integer division, but the i > 0 check stops it being used.
            val j = (i - 1) / 2
            if (i > 0 && array[i]!! < array[j]!!) {
                swap(i, j)
                siftUp(j)
            } else {
                while (true) {
                    var k = i * 2 + 1
                    if (k >= _size) break
                    // Children of i are at 2i+1 and 2i+2, and the smaller one is chosen for the
                    // swap.
                    if (k + 1 < _size && array[k + 1]!! < array[k]!!) k++
                    if (array[i]!! <= array[k]!!) break
                    swap(i, k)
                    i = k
                }
            }
        }
        // After the swaps the removed item sits in the old last slot. It is detached with index -1
        // and the slot is cleared.
        val lastItem = array[_size]!!
        lastItem.heap = null
        lastItem.index = -1
        array[_size] = null
        return lastItem
    }

    fun poll(): T? =
        synchronized(this) {
            if (_size > 0) removeAt(0)
            else null
        }

    fun siftUp(i: Int) {
        var idx = i
        val array = items!!
        while (idx > 0) {
            val p = (idx - 1) / 2
            // Stops when the parent is less than or equal to the item, so equal items are not
            // swapped.
            if (array[p]!! <= array[idx]!!) break
            swap(idx, p)
            idx = p
        }
    }

    private fun swap(i: Int, j: Int) {
        val array = items!!
        val array_j = array[j]!!
        val array_i = array[i]!!
        array[i] = array_j
        array[j] = array_i
        // Both items learn their new slots so later removeAt calls by index stay correct.
        array_j.index = i
        array_i.index = j
    }
}
