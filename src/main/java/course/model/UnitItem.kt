/*
 * A question's sub-item. It has the same title, text, policy, type, ordering and three answer sets
 * as Unit, but no items of its own and no setter.
 */
package course.model

interface UnitItem {
    val id: Int?
    fun title(): String?
    fun text(): String?
    fun policy(): Policy?
    fun type(): QuestionType?
    fun index(): Int?
    fun position(): Int?
    fun answers(): AnswerSet?
    fun submittedAnswers(): AnswerSet?
    fun correctAnswers(): AnswerSet?
}
