/*
 * Maps a question's Realm fields onto course.model.Unit: leadLesson, primaryLesson and
 * secondaryLesson are returned as the offered, submitted and correct answer sets, cover is
 * returned as the policy, and childQuestions are returned as the items.
 */
package app.model4

import course.model.AnswerSet
import course.model.Policy
import course.model.QuestionType
import course.model.UnitItem
import io.realm.RealmList
import io.realm.RealmObject

/**
 * A question (schema QuestionDb): its answers, the learner's submitted answers and the correct
 * ones are AnswersDb records; childQuestions are the parts of a composite question.
 */
open class Unit(
    override var id: Int? = null,
    open var title: String? = null,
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
    /**
     * Stores the set only if it is a Quiz; a null or any other AnswerSet sets secondaryLesson to
     * null.
     */
    override fun setCorrectAnswers(answerSet: AnswerSet?) {
        this.secondaryLesson = answerSet as? Quiz
    }

    override fun title(): String? = title

    override fun submittedAnswers(): AnswerSet? = primaryLesson

    override fun text(): String? = subtitle

    /**
     * Casts each child Lesson to UnitItem and collects the results into a new list; a child that
     * is not a UnitItem throws ClassCastException.
     */
    override fun items(): List<UnitItem> = childQuestions.map { it as UnitItem }.toList()

    override fun correctAnswers(): AnswerSet? = secondaryLesson

    /**
     * index() comes from questionCount, while position() reads the separate order field.
     */
    override fun index(): Int? = questionCount

    override fun answers(): AnswerSet? = leadLesson

    // Missing or unknown values yield null
    override fun type(): QuestionType? = try {
        QuestionType.valueOf(status ?: "")
    } catch (e: Throwable) {
        null
    }

    override fun description(): String? = summary

    override fun position(): Int? = order

    override fun policy(): Policy? = cover
}
