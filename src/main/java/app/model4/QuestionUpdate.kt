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
    override fun readLesson(): AnswerSet? = lesson

    /**
     * Returns direct children only; each child keeps its own nested questions list.
     */
    override fun toUpdateList(): List<Node> = questions.map { it as Node }.toList()
}
