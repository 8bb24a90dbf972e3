/*
 * Checks how instructor-led session data turns into list rows, in two ways. One way builds a
 * session from hand-made fakes through IltSession.fromSession. The other parses a server unit
 * through toUnit and UnitInfo.fromUnit. Date, Registration and Slot implement only what those
 * conversions read. Date's order drives both its start time and its sort order, and Slot carries
 * the learner's registration as its organizer record. The assertions pin down three rules: the
 * earliest date becomes the session, a registered learner keeps the given status, and a date is
 * full once its registered count reaches its capacity.
 */
package app.ilt.grade

import app.mapper.toUnit
import com.ixnolor.android.core.platform.data.entities.generated.unit.CourseUnitJson
import com.ixnolor.android.core.platform.data.entities.generated.unit.ILTSessionJson
import course.model.LessonItem
import course.model.NamedEntity
import course.model.ScoreRecord
import course.model.SessionFormat
import course.model.SessionSlot
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.util.Locale

/** How a stored instructor-led session becomes the rows of the session list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class IltSessionTest {

    /**
     * A fake date whose order shifts its start and end by that many seconds, so sorting by
     * sortOrder and sorting by start time agree. For example, order 1 gives a start of
     * 1_800_000_001.
     */
    private class Date(override val id: Int, val order: Int, override val registeredCount: Int?, override val capacity: Int?,
                       override val format: SessionFormat? = SessionFormat.classroom) : LessonItem {
        override val lessonId: Int? = 109
        override val name: String? = "date $id"
        override val description: String? = null
        override val title: String? = "Workshop"
        override val location: String? = "Room 1"
        override val color: String? = "#ffffff"
        /**
         * Dates are passed in the list as order 2, then order 1. The session must come out with
         * 1_800_000_001 as its start, which shows it sorts rather than taking the first item.
         */
        override val startTime: Int? = 1_800_000_000 + order
        /**
         * Each date runs one hour (3600 s) after its start.
         */
        override val endTime: Int? = 1_800_003_600 + order
        override val seatsLeft: Int? = null
        override val instructor: NamedEntity? = null
        override fun sortOrder(): Int? = order
    }

    /**
     * Only isEnabled carries data. It holds the learner's registration flag handed down from Slot,
     * and the other members do nothing.
     */
    private class Registration(private val enabled: Boolean?) : ScoreRecord {
        override fun getCountValue(): Int? = null
        override fun updateCount(count: Int?) {}
        override fun isEnabled(): Boolean? = enabled
        override fun setEnabledFlag(enabled: Boolean?) {}
    }

    /**
     * A fake slot: the session's name comes from getName, and its dates come from slotList.
     */
    private class Slot(private val id: Int, registered: Boolean, override val slotList: List<LessonItem>) : SessionSlot {
        override fun getId(): Int = id
        override fun getName(): String? = "Morning workshop"
        override fun getDescription(): String? = null
        override val locationValue: String? = null
        override val timezoneId: String? = null
        override val maxCapacityValue: Int? = null
        override val minCapacityValue: Int? = null
        override var capacityValue: Int? = null
        override val attendeeCountValue: Int? = null
        override val meetingUrlValue: String? = null
        override val statusEnum: SessionFormat? = null
        override val hostOrNull: NamedEntity? = null
        /**
         * The registration is read from this record. If it is true, the status passed to
         * fromSession is kept; if it is false, the status becomes RegisterStatus, as the second
         * test shows.
         */
        override var organizerOrNull: ScoreRecord? = Registration(registered)
    }

    @Test
    fun aRegisteredSessionKeepsItsGradeAndItsDatesInOrder() {
        val passed = SessionStatus.PassedStatus(85, "Well done")
        // Date 1 has 10 of 10 seats taken and becomes the session; date 2 has 3 of 10 taken and
        // becomes its linked date.
        val session = IltSession.fromSession(Slot(501, true, listOf(Date(2, 2, 3, 10), Date(1, 1, 10, 10))), passed)

        assertEquals(passed, session.status)
        assertEquals("Morning workshop", session.multisessionName)
        // the earliest date is the session itself, the others are its linked dates, all under the session's id
        assertEquals(1_800_000_001, session.startTimeSeconds)
        assertEquals(listOf(1_800_000_002), session.linkedSessions.map { it.startTimeSeconds })
        assertEquals(listOf(501, 501), listOf(session.id, session.linkedSessions.single().id))
        // 10 registered of a capacity of 10 counts as full, while 3 of 10 does not.
        assertTrue(session.isFull)
        assertFalse(session.linkedSessions.single().isFull)
    }

    @Test
    fun aSessionTheLearnerIsNotInOffersRegistration() {
        // The learner is not registered, so the JoinStatus passed in must not survive.
        val session = IltSession.fromSession(Slot(502, false, listOf(Date(3, 1, -1, -1, SessionFormat.webinar))), SessionStatus.JoinStatus)

        assertEquals(SessionStatus.RegisterStatus, session.status)
        assertTrue(session.isWebinar)
        // an uncounted session (-1) is never full
        assertFalse(session.isFull)
    }

    @Test
    fun aServerUnitsSessionsAreListedWithTheLearnersRegistrationAndSeats() {
        // Builds a server session whose capacity is seats, whose enrolled count is taken and whose
        // registered flag is mine.
        fun session(id: Int, date: String, seats: Int, taken: Int, mine: Boolean) = ILTSessionJson().also {
            it.id = id; it.name = "session $id"; it.date = date; it.location = "Room $id"; it.capacity = seats; it.enrolled = taken; it.registered = mine
        }
        val unit = CourseUnitJson().also {
            it.id = 109
            // Session 501 has 3 of 10 seats taken and holds the learner; session 502 has its
            // single seat taken and lacks the learner.
            it.ilt = mutableListOf(session(501, "2030-01-15 09:00", 10, 3, true), session(502, "2030-01-15 14:00", 1, 1, false))
        }.toUnit()

        // The overall status and the registered session come from the learner's session, 501.
        val info = UnitSessionsViewModel.UnitInfo.fromUnit(unit.ilt, 1, null)

        // the learner's future session offers joining; the other one is full and offers (a disabled) registration
        assertEquals(SessionStatus.JoinStatus, info.status)
        assertEquals("session 501", info.registeredSession?.multisessionName)
        assertEquals(listOf("session 501", "session 502"), info.sessions.map { it.name })
        assertEquals(listOf(SessionStatus.JoinStatus, SessionStatus.RegisterStatus), info.sessions.map { it.status })
        // Session 502 is full because 1 enrolled reaches its capacity of 1.
        assertEquals(listOf(false, true), info.sessions.map { it.isFull })
        assertEquals(listOf("Room 501", "Room 502"), info.sessions.map { it.location })
        // a registration names the unit to reload
        assertEquals(listOf(109, 109), info.sessions.map { it.lessonId })
        // SimpleDateFormat parses in the JVM's default time zone, so the expected start is the
        // server's date string read as local time. Dividing by 1000 turns milliseconds into
        // seconds.
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse("2030-01-15 09:00")!!.time / 1000, info.sessions.first().startTimeSeconds!!.toLong())
    }
}
