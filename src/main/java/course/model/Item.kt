/*
 * An item's id and the answer set it holds.
 */
package course.model

interface Item {
    val id: Int
    fun answers(): AnswerSet
}
