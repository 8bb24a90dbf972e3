package app.model4

import course.model.CourseDetails
import course.model.DetailsHolder
import io.realm.RealmObject

open class QuestionBank : RealmObject(), DetailsHolder {
    var source : Content? = null

    /**
     * Null when source is unset or the Content does not implement CourseDetails.
     */
    override val sourceOrNull get() = source as? CourseDetails
}
