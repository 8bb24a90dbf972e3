package app.model4

import course.model.AnswerSet
import course.model.Dispatcher
import course.model.QuestionType
import course.model.UnitItem
import io.realm.RealmList
import io.realm.RealmObject

open class Unit(
    override var id: Int? = null,
    override var title: String? = null,
    open var subtitle: String? = null,
    open var status: String? = null,
    open var leadLesson: Quiz? = null,
    open var primaryLesson: Quiz? = null,
    open var secondaryLesson: Quiz? = null,
    open var questionCount: Int? = null,
    open var summary: String? = null,
    open var cover: UserProfile? = null,
    open var order: Int? = null,
    open var childQuestions: RealmList<Lesson> = RealmList(),
) : RealmObject(), course.model.Unit {
    override fun updateSecondaryLesson(lesson: AnswerSet?) {
        // A lesson that is not a Quiz, or null, clears the field instead of failing.
        this.secondaryLesson = lesson as? Quiz
    }

    override fun readPrimaryLesson(): AnswerSet? = primaryLesson

    override fun readSubtitle(): String? = subtitle

    /**
     * Each child must implement UnitItem, or the cast throws; the result is a new list.
     */
    override fun toQuestionList(): List<UnitItem> = childQuestions.map { it as UnitItem }.toList()

    override fun readSecondaryLesson(): AnswerSet? = secondaryLesson

    override fun readQuestionCount(): Int? = questionCount

    override fun readLeadLesson(): AnswerSet? = leadLesson

    // Missing or unknown values yield null
    override fun parseStatus(): QuestionType? = try {
        // A null status becomes an empty name, which valueOf rejects and the catch turns into
        // null.
        QuestionType.valueOf(status ?: "")
    } catch (e: Throwable) {
        null
    }

    override fun readSummary(): String? = summary

    override fun readOrder(): Int? = order

    override fun readCover(): Dispatcher? = cover
}
