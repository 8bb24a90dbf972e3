/*
 * Holds one question item as a Realm row and serves it through UnitItem. Its three Quiz links come
 * back as answer sets only when they are AnswerSet instances, and as null otherwise.
 */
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

    override fun index() = duration

    override fun policy(): Policy? = content

    override fun submittedAnswers() = previous as? AnswerSet

    override fun text() = description

    /**
     * A null type, or a name that matches no QuestionType constant, makes valueOf throw, and
     * runCatching turns that into null.
     */
    override fun type() = runCatching { QuestionType.valueOf(type ?: "") }.getOrNull()

    override val id get() = lessonId

    override fun position() = position

    override fun answers() = parentCourse as? AnswerSet

    override fun title() = title

    override fun correctAnswers() = next as? AnswerSet
}
