package app.model4

import course.model.ContentHolder
import course.model.Syllabus
import io.realm.RealmObject

open class LessonContent : RealmObject(), ContentHolder {
    var item : Module? = null

    /**
     * Null when item is unset or the Module does not implement Syllabus.
     */
    override val itemOrNull get() = item as? Syllabus
}
