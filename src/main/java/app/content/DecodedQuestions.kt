package app.content

import com.ixnolor.android.core.platform.data.entities.generated.unit.AnswersJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ChildQuestionJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.QuestionJson
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import course.model.AnswerSet
import course.model.Policy
import course.model.QuestionType
import course.model.Unit
import course.model.UnitItem

/**
 * A test's question as the server sends it encoded (CourseUnitRepository.applyQuestions): its
 * answer sets are JSON texts, read when asked for; the parts of a composite question are its items.
 */
class DecodedQuestion(
    override val id: Int?,
    private val title: String?,
    private val text: String?,
    private val type: String?,
    private val order: Int?,
    private val answersText: String?,
    private val correctAnswersText: String?,
    private val givenAnswersText: String?,
    private val parts: List<DecodedQuestion>,
) : Unit, UnitItem {
    private var correct: AnswerSet? = null

    constructor(json: QuestionJson) : this(
        json.id, json.title, json.text, json.type, json.order, json.answers, json.correctAnswers, json.givenAnswers,
        json.children.orEmpty().map { DecodedQuestion(it) },
    )

    constructor(json: ChildQuestionJson) : this(
        json.id, json.title, json.text, json.type, json.order, json.answers, json.correctAnswers, json.givenAnswers,
        emptyList(),
    )

    override fun title() = title
    override fun text() = text
    override fun description(): String? = null
    override fun policy(): Policy? = null
    override fun type() = QuestionType.values().firstOrNull { it.name == type }
    override fun index() = order
    override fun position() = order
    override fun answers() = answerSet(answersText)
    override fun submittedAnswers() = answerSet(givenAnswersText)
    override fun correctAnswers() = correct ?: answerSet(correctAnswersText)
    override fun items(): List<UnitItem> = parts
    override fun setCorrectAnswers(answerSet: AnswerSet?) {
        correct = answerSet
    }

    private companion object {
        val answers = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(AnswersJson::class.java)

        fun answerSet(text: String?): AnswerSet? =
            text?.let { runCatching { answers.fromJson(it) }.getOrNull() }
    }
}
