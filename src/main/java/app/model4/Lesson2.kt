package app.model4

import course.model.LessonItem
import course.model.SessionFormat
import io.realm.RealmObject
import course.model.NamedEntity

/**
 * One date of an instructor-led session (schema ILTSessionDb).
 *
 * Every property is open and has a default, so Realm can create the object with no arguments and
 * override the accessors in its proxy.
 */
open class Lesson2(
    override var id: Int = 0,
    override var name: String? = null,
    override var description: String? = null,
    override var title: String? = null,
    override var location: String? = null,
    override var color: String? = null,
    open var type: String? = null,
    override var startTime: Int? = null,
    override var endTime: Int? = null,
    override var seatsLeft: Int? = null,
    override var registeredCount: Int? = null,
    override var capacity: Int? = null,
    open var position: Int? = null,
    open var owner: Owner? = null,
) : RealmObject(), LessonItem {
    override val lessonId get() = id

    override fun sortOrder(): Int? = position

    // Missing or unknown values yield null
    override val format: SessionFormat? get() = try {
        // A null type becomes an empty name, which valueOf rejects; names must match a constant
        // exactly, including case.
        SessionFormat.valueOf(type ?: "")
    } catch (e: Throwable) {
        null
    }

    override val instructor get() = owner

    // The date's own details that the unit's detached copy carries over.
    var timezone: String? = null
    var instructorId: Int? = null
    var startDate: String? = null
    var duration: Int? = null
    var url: String? = null
    var status: String? = null
    var enrolled: Boolean? = null
    var completed: Boolean? = null
    var grade: String? = null
    var attendance: String? = null
}
