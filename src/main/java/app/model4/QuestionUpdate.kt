/*
 * A Realm tree node that holds an optional answer set and a list of child nodes.
 */
package app.model4

import course.model.AnswerSet
import course.model.Node
import io.realm.RealmList
import io.realm.RealmObject

open class QuestionUpdate(
    override var id: Int = 0,
    open var lesson: Quiz? = null,
    open var questions: RealmList<QuestionUpdate> = RealmList(),
) : RealmObject(), Node {
    /**
     * Never returns null: with no stored lesson, it returns a new Quiz built with no arguments.
     */
    override fun answers(): AnswerSet = lesson ?: Quiz()

    override fun children(): List<Node> = questions.toList()
}
