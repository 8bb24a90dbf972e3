package app.model4

import course.model.AnswerSet
import course.model.Policy
import course.model.QuestionType
import course.model.UnitItem
import io.realm.RealmObject

open class Lesson : RealmObject(), UnitItem {
    var lessonId : Int? = null
    var title : String? = null
    var description : String? = null
    var type : String? = null
    var parentCourse : Quiz? = null
    var previous : Quiz? = null
    var next : Quiz? = null
    var position : Int? = null
    var content : UserProfile? = null
    var duration : Int? = null

    override val durationValue get() = duration

    /**
     * Null unless the linked UserProfile also implements Policy.
     */
    override val contentAsQuizOrNull get() = content as? Policy

    override val previousOrNull get() = previous as? AnswerSet

    override val summary get() = description

    /**
     * A missing or unrecognised type gives null instead of the exception valueOf throws.
     */
    override val typeEnum get() = runCatching { QuestionType.valueOf(type ?: "") }.getOrNull()

    /**
     * Can return null, because lessonId has no zero default, unlike the other ids.
     */
    override fun getId() = lessonId

    override val positionValue get() = position

    override val parentCourseOrNull get() = parentCourse as? AnswerSet

    override val titleText get() = title

    override val nextOrNull get() = next as? AnswerSet
}
