package course.model

/**
 * Inside course.model this name shadows kotlin.Unit; write kotlin.Unit for the built-in type.
 */
interface Unit {
    val id: Int?
    fun title(): String
    fun text(): String
    fun description(): String
    fun policy(): Policy
    fun type(): QuestionType
    fun index(): Int?
    fun position(): Int?
    fun answers(): AnswerSet
    fun submittedAnswers(): AnswerSet
    fun correctAnswers(): AnswerSet
    fun items(): List<UnitItem>
    fun setCorrectAnswers(answerSet: AnswerSet)
}
