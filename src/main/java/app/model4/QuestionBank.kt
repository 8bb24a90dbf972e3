package app.model4

import course.model.CourseDetails
import course.model.DetailsHolder
import io.realm.RealmObject

open class QuestionBank : RealmObject(), DetailsHolder {
    var source : Content? = null

    /**
     * The stored Content is the details; it must be set before this is read.
     */
    override fun details() = source as CourseDetails
}
