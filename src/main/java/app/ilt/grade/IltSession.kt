/*
 * Turns one lesson item into a display model for an instructor-led session. At construction it
 * copies the item's fields and works out the colours, a "full" flag and the date labels.
 * fromSession sorts a slot's items and makes the first one the head, which carries the
 * multisession name. The remaining items become linked sessions that share the slot's id and
 * status. joinUrl is only filled in by the factory's also block after construction, so sessions
 * built directly keep it null.
 */
package app.ilt.grade

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import course.model.SessionSlot
import course.model.LessonItem
import course.model.SessionFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import course.model.Lesson

class IltSession(
    lessonItem: LessonItem?,
    val status: SessionStatus,
    val multisessionName: String?,
    val linkedSessions: List<IltSession>,
    val id: Int?
) {
    val lessonId: Int? = lessonItem?.lessonId
    val isWebinar: Boolean = lessonItem?.format == SessionFormat.webinar
    val title: String? = lessonItem?.title
    val seatsLeft: Int? = lessonItem?.seatsLeft
    val location: String? = lessonItem?.location
    val startTimeSeconds: Int? = lessonItem?.startTime
    val endTimeSeconds: Int? = lessonItem?.endTime
    val registeredCount: Int? = lessonItem?.registeredCount
    val capacity: Int? = lessonItem?.capacity
    val name: String? = lessonItem?.name
    val description: String? = lessonItem?.description
    val instructorName: String? = lessonItem?.instructor?.fullName
    val instructorAvatar: String? = lessonItem?.instructor?.avatar

    /** The start, in seconds. */
    val startTime: Int? get() = startTimeSeconds

    /** The length in minutes; unknown without both start and end. */
    val duration: Int? get() = endTimeSeconds?.let { end -> startTimeSeconds?.let { start -> (end - start) / 60 } }

    /** The name of the multisession group this session heads. */
    val groupName: String? get() = multisessionName

    /** The webinar's meeting address, from the session slot. */
    var joinUrl: String? = null

    /**
     * A null colour string falls back to white; a non-null string goes to Color.parseColor, which
     * throws IllegalArgumentException for a string it cannot parse.
     */
    @ColorInt
    val backgroundColor: Int = lessonItem?.color?.let {
        Color.parseColor(it)
    } ?: Color.WHITE

    @ColorInt
    val textColor: Int = if (ColorUtils.calculateLuminance(backgroundColor) > .5) {
        Color.BLACK
    } else {
        Color.WHITE
    }

    /**
     * A registeredCount of -1 is never treated as full, and a null item is never full; e.g. 20
     * registered out of a capacity of 20 is full.
     */
    val isFull: Boolean = lessonItem?.registeredCount != -1 &&
            lessonItem != null && lessonItem.registeredCount == lessonItem.capacity

    val dayOfMonth: Int
    val startTimeText: String
    val monthLabel: String

    init {
        // The current year is read before the calendar is moved to the session start, so the two
        // can be compared below.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        // The value is converted to Long before the multiply, so the milliseconds do not overflow
        // Int; a missing start time falls back to the epoch.
        calendar.timeInMillis = (lessonItem?.startTime?.toLong() ?: 0L) * 1000
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
        // Uses the 24-hour clock in the device's default time zone and locale.
        startTimeText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(calendar.time)
        monthLabel = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
            ?.let {
                // The year is appended only when the session falls in another calendar year,
                // giving "Month, year"; otherwise only the capitalised month name is shown.
                if (calendar.get(Calendar.YEAR) != currentYear) {
                    "${it.capitalize()}, ${calendar.get(Calendar.YEAR)}"
                } else {
                    it.capitalize()
                }
            }
            .orEmpty()
    }

    companion object {
        /**
         * When the learner is not registered in the session, the status is RegisterStatus whatever
         * is passed. Items are sorted, the first becomes this session, and the rest become linked
         * sessions sharing session.id.
         */
        fun fromSession(session: SessionSlot, status: SessionStatus): IltSession {
            val sessionStatus = if (!session.isRegistered()) SessionStatus.RegisterStatus
            else status
            // An empty slot list leaves firstItem null, so the head is built from a null item:
            // every copied field is null and the background is white.
            val items = session.slotList.sortedWith(ItemComparator<LessonItem>())
            val firstItem = items.firstOrNull()
            val linkedSessions = items.let {
                if (firstItem != null) {
                    // minusElement removes only the first equal occurrence, leaving any duplicates
                    // of the head item among the linked sessions.
                    it.minusElement(firstItem)
                } else {
                    it
                }
            }.map { lessonItem ->
                IltSession(
                    lessonItem = lessonItem,
                    status = sessionStatus,
                    multisessionName = null,
                    linkedSessions = emptyList(),
                    id = session.getId()
                ).also { it.joinUrl = session.meetingUrlValue }
            }
            return IltSession(
                lessonItem = firstItem,
                status = sessionStatus,
                multisessionName = session.getName(),
                linkedSessions = linkedSessions,
                id = session.getId()
            ).also { it.joinUrl = session.meetingUrlValue }
        }
    }
}
