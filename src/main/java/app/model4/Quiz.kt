package app.model4

import course.model.AnswerEntry
import course.model.AnswerSet
import course.model.Item
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

/**
 * A stored answer set (AnswersDb): its answers and its child answers (ChildAnswerDb).
 */
open class Quiz : RealmObject(), AnswerSet {
    var questions: RealmList<Answer> = RealmList()
    var choices: RealmList<CourseModule> = RealmList()

    // Not persisted by Realm
    @Ignore
    var isShuffled: Boolean = false

    // Not persisted by Realm
    @Ignore
    override var order: List<Int> = emptyList()

    override fun reorder(order: List<Int>) {
        this.order = order
    }

    override fun items(): List<Item> = choices.toList()

    // Complete once it holds any answer or child answer.
    override fun isComplete(): Boolean = questions.isNotEmpty() || choices.isNotEmpty()

    /**
     * Each read copies the RealmList into a new plain list.
     */
    override fun answers(): List<AnswerEntry> = questions.toList()

    override fun setAnswers(answers: List<AnswerEntry>) {
        // Clearing first makes assignment replace the contents; every element must be an
        // Answer or the cast throws.
        questions.clear()
        questions.addAll(answers.map { it as Answer })
    }
}
