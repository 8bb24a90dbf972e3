package app.model4

import course.model.ContentHolder
import course.model.Syllabus
import io.realm.RealmObject

open class LessonContent : RealmObject(), ContentHolder {
    var item : Module? = null

    /**
     * The stored Module is the syllabus; it must be set before this is read.
     */
    override fun syllabus() = item as Syllabus
}
