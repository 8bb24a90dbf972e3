/*
 * Maps any list to its element count, which is zero for an empty list.
 */
package app.discussion.ui

object ListSizeMapper : (List<*>) -> Int {

    override fun invoke(list: List<*>) = list.size
}
