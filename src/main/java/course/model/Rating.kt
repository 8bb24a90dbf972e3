/*
 * A rating's summary text with nullable like and dislike counts.
 */
package course.model

interface Rating {
    fun summary(): String
    fun likes(): Int?
    fun dislikes(): Int?
}
