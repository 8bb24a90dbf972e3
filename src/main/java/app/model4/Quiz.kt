package app.model4

import course.model.AnswerSet
import course.model.ChildAnswer
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class Quiz : RealmObject(), AnswerSet {
    var questions: RealmList<Answer> = RealmList()
    var choices: RealmList<CourseModule> = RealmList()

    // Not persisted by Realm
    @Ignore
    override var isShuffled: Boolean = false

    // Not persisted by Realm
    @Ignore
    override var order: List<Int>? = null

    /**
     * Each read copies the RealmList into a new plain list.
     */
    override var answers: List<app.model4.Answer>
        get() = questions.map { it as app.model4.Answer }.toList()
        set(value) {
            // Clearing first makes assignment replace the contents; every element must be an
            // Answer or the cast throws.
            questions.clear()
            questions.addAll(value.map { it as Answer })
        }

    override val childAnswers: List<ChildAnswer>
        get() = choices.map { it as ChildAnswer }.toList()
}
