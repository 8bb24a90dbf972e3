package app.model4

import course.model.ActionType
import course.model.AvailabilityDelay
import course.model.CompletionStatus
import course.model.ContentType
import course.model.Course
import course.model.DetailsHolder
import course.model.Labelled
import course.model.Outline
import course.model.Question
import course.model.Reply
import course.model.UnitKind
import io.realm.RealmList
import io.realm.RealmObject
import course.model.Policy

/**
 * Nullable fields mean unset, and the getters below pass them through without defaults.
 */
open class Quiz2 : RealmObject(), Course {
    var questionsPerPage : Int? = null
    var weight : Float? = null
    var maxScore : Int? = null
    var summary : String? = null
    var allowRetake : Boolean? = null
    var completionMessage : String? = null
    var questions : RealmList<Unit> = RealmList()
    var questionBank : QuestionBank? = null
    var timer : CourseLink? = null
    var assessment : MultiSession? = null
    var timed : Boolean? = null
    var title : String? = null
    var mode : String? = null
    var feedbackMode : String? = null
    var bonusQuestions : RealmList<Unit> = RealmList()
    var isShuffle : Boolean = false
        set(value) {
            field = value
        }
    var content : UserProfile? = null
    var reviewable : Boolean? = null
    var grade : String? = null
    var randomized : Boolean? = null
    var instructions : String? = null
    var scoringRule : TextValue? = null
    var passingScore : Int? = null
    var introText : String? = null
    var timeLimit : Int? = null
    var maxAttempts : Int? = null
    var questionCount : Int? = null
    var showScore : Boolean? = null
    var retakeDelay : Int? = null
    var retakePolicy : ScoreEntry? = null
    var enabled : Boolean? = null
    var resultMessage : String? = null
    var displayMode : String? = null
    var failMessage : String? = null
    /**
     * Defaults to zero, which getId reports until an id is assigned.
     */
    var quizId : Int = 0

    /**
     * Backed by isShuffle, so both names read and write the same stored flag.
     */
    override var isShuffleEnabled : Boolean
        get() = isShuffle
        set(value) {
            isShuffle = value
        }

    override val isShowScore get() = showScore

    override val summaryText get() = summary

    override val resultMessageText get() = resultMessage

    override val completionMessageText get() = completionMessage

    /**
     * These as? casts return null both when the link is empty and when the linked object lacks the
     * interface.
     */
    override val questionBankOrNull get() = questionBank as? DetailsHolder

    override val timerOrNull get() = timer as? Reply

    override val isRandomized get() = randomized

    override val contentAsQuizOrNull get() = content as? Policy

    /**
     * Each enum getter maps a missing or unknown stored name to null instead of letting valueOf
     * throw.
     */
    override val gradeEnum get() = runCatching { ActionType.valueOf(grade ?: "") }.getOrNull()

    override val feedbackModeEnum get() = runCatching { ContentType.valueOf(feedbackMode ?: "") }.getOrNull()

    override fun getDisplayModeEnum(): CompletionStatus? {
        return runCatching { CompletionStatus.valueOf(displayMode ?: "") }.getOrNull()
    }

    /**
     * This round-trips with getDisplayModeEnum only while CompletionStatus.toString returns the
     * constant name.
     */
    override fun setDisplayModeEnum(status: CompletionStatus?) {
        displayMode = status.toString()
    }

    override fun getModeEnum() = runCatching { UnitKind.valueOf(mode ?: "") }.getOrNull()

    /**
     * The same rule as setDisplayModeEnum applies: mode must hold the UnitKind constant name to
     * read back.
     */
    fun setModeEnum(kind: UnitKind?) {
        mode = kind.toString()
    }

    override val assessmentOrNull get() = assessment as? Outline

    override val isTimed get() = timed

    override val isAllowRetake get() = allowRetake

    override val isEnabled get() = enabled

    override val isReviewable get() = reviewable

    override val instructionsText get() = instructions

    override val scoringRuleOrNull get() = scoringRule as? Labelled

    override val passingScoreValue get() = passingScore

    override val introTextValue get() = introText

    override val timeLimitValue get() = timeLimit

    override val maxAttemptsValue get() = maxAttempts

    override val questionCountValue get() = questionCount

    override val retakeDelayValue get() = retakeDelay

    override val retakePolicyOrNull get() = retakePolicy as? AvailabilityDelay

    override val failMessageText get() = failMessage

    override val questionsPerPageValue get() = questionsPerPage

    override val weightValue get() = weight

    override val maxScoreValue get() = maxScore

    /**
     * Every stored element must implement Question, or reading this list throws
     * ClassCastException. The result is a separate list, not the live RealmList.
     */
    override val questionList get() = questions.map { it as Question }.toList()

    /**
     * The same cast rule as questionList applies to the bonus questions.
     */
    override val bonusQuestionList get() = bonusQuestions.map { it as Question }.toList()

    override fun getName() : String? = title

    override fun getId() = quizId

    /**
     * These setters cover fields whose interface members are read-only. On a managed object, call
     * them inside a write transaction.
     */
    fun setMaxScoreValue(value: Int?) {
        maxScore = value
    }

    fun setFailMessageValue(value: String?) {
        failMessage = value
    }

    fun setWeightValue(value: Float?) {
        weight = value
    }

    fun setQuestionsPerPageValue(value: Int?) {
        questionsPerPage = value
    }

    fun setTitleValue(value: String?) {
        title = value
    }

    fun setSummaryValue(value: String?) {
        summary = value
    }

    fun setInstructionsValue(value: String?) {
        instructions = value
    }
}
