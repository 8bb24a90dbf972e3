/*
 * Stores one live session as a Realm row and exposes it through SessionSlot. Most getters pass
 * fields through unchanged, while status is parsed into SessionFormat and the host, organizer and
 * slots are exposed through their interface types.
 */
package app.model4

import course.model.LessonItem
import course.model.NamedEntity
import course.model.ScoreRecord
import course.model.SessionFormat
import course.model.SessionSlot
import io.realm.RealmList
import io.realm.RealmObject

open class LiveSession : RealmObject(), SessionSlot {
    var sessionId : Int = 0
    var title : String? = null
    var location : String? = null
    var organizer : ToggleCounter? = null
    var timezone : String? = null
    var maxCapacity : Int? = null
    var minCapacity : Int? = null
    var capacity : Int? = null
    var attendeeCount : Int? = null
    var agenda : String? = null
    var status : String? = null
    var meetingUrl : String? = null
    var host : Owner? = null
    var slots : RealmList<Lesson2> = RealmList()


    override fun getId() = sessionId

    override fun getName() : String? = title

    override fun getDescription() : String? = agenda

    override val locationValue get() = location

    override val timezoneId get() = timezone

    override val maxCapacityValue get() = maxCapacity

    override val minCapacityValue get() = minCapacity

    /**
     * Reads and writes go straight to the stored capacity, so on a managed object the setter needs
     * a Realm write transaction.
     */
    override var capacityValue
        get() = capacity
        set(value) {
            capacity = value
        }

    override val attendeeCountValue get() = attendeeCount

    override val meetingUrlValue get() = meetingUrl

    override val statusEnum get() = runCatching { SessionFormat.valueOf(status ?: "") }.getOrNull()

    override val hostOrNull get() = host as? NamedEntity

    override var organizerOrNull: ScoreRecord?
        get() = organizer as? ScoreRecord
        set(value) {
            // A ScoreRecord that is not a ToggleCounter is stored as null, which clears the
            // organizer.
            organizer = value as? ToggleCounter
        }

    /**
     * Builds a new list on each read and casts each Lesson2 to LessonItem, which throws for an
     * element that is not one.
     */
    override val slotList get() = slots.map { it as LessonItem }.toList()
}
