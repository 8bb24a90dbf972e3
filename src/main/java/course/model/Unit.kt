package course.model

/**
 * A question of a test or survey (stored as QuestionDb, app.model4.Unit). Values the server may
 * leave out are nullable.
 *
 * Inside course.model this name shadows kotlin.Unit; write kotlin.Unit for the built-in type.
 */
interface Unit {
    val id: Int?
    fun title(): String?
    fun text(): String?
    fun description(): String?
    fun policy(): Policy?
    fun type(): QuestionType?
    fun index(): Int?
    fun position(): Int?
    fun answers(): AnswerSet?
    fun submittedAnswers(): AnswerSet?
    fun correctAnswers(): AnswerSet?
    fun items(): List<UnitItem>
    fun setCorrectAnswers(answerSet: AnswerSet?)

    /** The question's type, as the question views read it. */
    val questionType: QuestionType? get() = type()

    /** The answers offered. */
    val answerSet: AnswerSet? get() = answers()

    /** The answers as the learner last submitted them. */
    val sharedAnswerSet: AnswerSet? get() = submittedAnswers()

    /** The question's full text, Base64-encoded as the server sends it (the gaps page decodes it). */
    val fullText: String? get() = text()
}
