/*
 * Adapts the server's question JSON to the app's Unit and UnitItem model. Answer sets stay raw
 * JSON text and are parsed by one shared Moshi adapter at each call, and a malformed text reads as
 * null. Composite questions hold their children as parts, and questionOptions builds each
 * question's Policy from its options text and points.
 */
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
    private val options: Policy? = null,
) : Unit, UnitItem {
    /**
     * Set through setCorrectAnswers; while it is null, correctAnswers parses correctAnswersText
     * instead.
     */
    private var correct: AnswerSet? = null

    constructor(json: QuestionJson) : this(
        json.id, json.title, json.text, json.type, json.order, json.answers, json.correctAnswers, json.givenAnswers,
        json.children.orEmpty().map { DecodedQuestion(it) },
        questionOptions(json.options, json.points),
    )

    /**
     * Children get an empty parts list, so nesting stops one level down.
     */
    constructor(json: ChildQuestionJson) : this(
        json.id, json.title, json.text, json.type, json.order, json.answers, json.correctAnswers, json.givenAnswers,
        emptyList(),
        questionOptions(json.options, json.points),
    )

    override fun title() = title
    override fun text() = text
    override fun description(): String? = null
    override fun policy(): Policy? = options
    /**
     * Matches enum constant names exactly, case included; an unknown or null type gives null
     * rather than the exception valueOf would throw.
     */
    override fun type() = QuestionType.values().firstOrNull { it.name == type }
    override fun index() = order
    override fun position() = order
    /**
     * Parsed anew on each call with nothing cached, so two calls return two separate objects.
     */
    override fun answers() = answerSet(answersText)
    override fun submittedAnswers() = answerSet(givenAnswersText)
    override fun correctAnswers() = correct ?: answerSet(correctAnswersText)
    override fun items(): List<UnitItem> = parts
    override fun setCorrectAnswers(answerSet: AnswerSet?) {
        correct = answerSet
    }

    private companion object {
        /**
         * Built once and shared by every question; the Kotlin reflection factory, added last, lets
         * Moshi read Kotlin classes.
         */
        val answers = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build().adapter(AnswersJson::class.java)

        /**
         * runCatching turns a parse failure into null, so bad JSON reads like an absent answer
         * set.
         */
        fun answerSet(text: String?): AnswerSet? =
            text?.let { runCatching { answers.fromJson(it) }.getOrNull() }
    }
}

/**
 * A question's options as the server sends them (a JSON object under the names optionsText writes)
 * with the question's [points]; null when the question has neither. Names it does not send stay null.
 */
fun questionOptions(text: String?, points: Int?): Policy? {
    if (text == null && points == null) return null
    // Unparseable options text falls back to an empty object, where every name reads null and only
    // points can be set.
    val json = text?.let { runCatching { org.json.JSONObject(it) }.getOrNull() } ?: org.json.JSONObject()
    // isNull is true for an absent name and for an explicit JSON null, so the opt getters run only
    // on names that hold a value.
    fun string(name: String): String? = if (json.isNull(name)) null else json.optString(name)
    fun flag(name: String): Boolean? = if (json.isNull(name)) null else json.optBoolean(name)
    fun number(name: String): Int? = if (json.isNull(name)) null else json.optInt(name)
    return app.model4.UserProfile().also {
        it.provider = string("provider")
        it.packagePath = string("packagePath")
        it.url = string("url")
        it.format = string("format")
        it.code = string("code")
        it.timeLimitSetting = string("timeLimitSetting")
        it.retakeConditionName = string("retakeCondition")
        it.allowRetake = flag("allowRetake")
        it.isRetakeAllowed = flag("isRetakeAllowed")
        it.isTestDisabled = flag("isTestDisabled")
        it.isRandomized = flag("isRandomized")
        it.isMultipleOneAllowed = flag("isMultipleOneAllowed")
        it.enabled = flag("enabled")
        it.unlimitedAttempts = flag("unlimitedAttempts")
        it.limitedAttempts = flag("limitedAttempts")
        it.maxAttempts = number("maxAttempts")
        it.freeNavigation = flag("freeNavigation")
        it.submitEachAnswer = flag("submitEachAnswer")
        it.checkAnswers = flag("checkAnswers")
        it.mandatory = number("mandatory")
        it.viewTracking = flag("viewTracking")
        it.ubcViewingReport = flag("ubcViewingReport")
        it.availabilityName = string("availability")
        // Passed points win over maxPoints: points 10 with maxPoints 20 gives 10, and null points
        // gives 20.
        it.points = points ?: number("maxPoints")
    }
}
