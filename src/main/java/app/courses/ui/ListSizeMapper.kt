/*
 * A function object that maps any list to its size, so an empty list gives 0.
 */
package app.courses.ui

object ListSizeMapper : Function1<List<Any>, Int> {
    override fun invoke(p1: List<Any>) = p1.size
}
