/*
 * A question's answers, its items, a completeness flag and an order that reorder replaces.
 */
package course.model

interface AnswerSet {
    fun items(): List<Item>
    fun isComplete(): Boolean
    val order: List<Int>
    fun reorder(order: List<Int>)
    fun answers(): List<AnswerEntry>
    fun setAnswers(answers: List<AnswerEntry>)
}
