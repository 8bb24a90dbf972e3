/*
 * Maps a list to its element count.
 */
package app.course.sharedfiles

internal object SizeMapper : (List<*>) -> Int {
    override fun invoke(list: List<*>): Int = list.size
}
