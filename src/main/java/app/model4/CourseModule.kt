package app.model4

import course.model.AnswerSet
import course.model.Item
import io.realm.RealmObject

open class CourseModule : RealmObject(), Item {
    var moduleId : Int = 0
    var course : Quiz? = null

    override fun getId() = moduleId

    /**
     * Null when no course is linked or the Quiz does not implement AnswerSet.
     */
    override val courseOrNull get() = course as? AnswerSet
}
