package app.model4

import course.model.AnswerSet
import course.model.Item
import io.realm.RealmObject

/**
 * A stored child answer (ChildAnswerDb): its id and its answer set.
 */
open class CourseModule : RealmObject(), Item {
    var moduleId : Int = 0
    var course : Quiz? = null

    override val id: Int get() = moduleId

    /**
     * With no answer set linked, an empty one is returned.
     */
    override fun answers(): AnswerSet = course ?: Quiz()
}
