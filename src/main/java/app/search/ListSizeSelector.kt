/*
 * Returns a list's size, for any element type.
 */
package app.search

object ListSizeSelector : (List<*>) -> Int {
    override fun invoke(list: List<*>): Int = list.size
}
