/*
 * Checks that UserEvent2, built from a raw timeline event and the viewing profile, uses the
 * second-person text when the viewer is the event's subject and the named text otherwise. It also
 * checks the title and colour resources, the empty time text and the repeat-count label. Messages
 * are resolved against the Robolectric application's resources.
 */
package userevents

import com.ixnolor.android.application.R
import eventmodel.EventType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profile.ProfileData
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent as RawEvent

/** A timeline event is phrased for the profile that reads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UserEventTest {

    /**
     * Id 1 is what makes an event the viewer's: the raw events below set user_id_to or
     * user_id_from to 1 to get the you form.
     */
    private val viewer = ProfileData(id = 1, nameFormatted = "Lena Learner")
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Every field but the target user and the repeat count is fixed, so each test varies only what
     * the phrasing depends on.
     */
    private fun groupAdd(toId: Int, count: Int?) = RawEvent(
        event_id = 7, event_type = EventType.ef_event_group_add_user,
        user_id_from = 2, user_name_from = "Adam Admin", user_id_to = toId, user_name_to = "Ivan",
        count = count, arguments = RawEvent.Arguments(groupName = "Safety")
    )

    @Test
    fun theViewerReadsTheYouFormOthersTheNamedOne() {
        val mine = UserEvent2(groupAdd(toId = 1, count = null), viewer)
        assertEquals(context.getString(R.string.you_added_to_group, "Safety"), mine.message.message.resolve(context))
        assertEquals(R.string.event_type_add, mine.titleRes)
        assertEquals(R.color.event_orange_color, mine.colorRes)

        val theirs = UserEvent2(groupAdd(toId = 3, count = null), viewer)
        assertEquals(context.getString(R.string.user_added_to_group, "Ivan", "Safety"), theirs.message.message.resolve(context))
        // Without a timestamp there is no time text (and no formatter is needed).
        assertEquals("", theirs.timeText)
    }

    @Test
    fun aRestoredCourseNamesTheCourseOnceForTheViewerAndTheUserForOthers() {
        // Sender and target are the same user here, so one id picks the form: 1 matches the viewer
        // and 2 does not. The expected strings are literal English, so they follow the default
        // resources.
        fun restore(fromId: Int) = UserEvent2(RawEvent(
            event_id = 8, event_type = EventType.ef_event_course_undelete_course,
            user_id_from = fromId, user_name_from = "Adam Admin", user_id_to = fromId, user_name_to = "Adam Admin",
            arguments = RawEvent.Arguments(courseName = "Safety")
        ), viewer).message.message.resolve(context)
        assertEquals("You restored the course Safety", restore(fromId = 1))
        assertEquals("Adam Admin restored the course Safety", restore(fromId = 2))
    }

    @Test
    fun aRepeatCountShowsOnlyAboveOne() {
        // A count of 1 gives no label; a count of 3 gives the times-triggered resource with 3 as
        // its only argument.
        assertNull(UserEvent2(groupAdd(toId = 1, count = 1), viewer).timesTriggered)
        assertEquals(UserEvent2.StringWithIntArg(R.string.event_times_triggered, listOf(3)),
            UserEvent2(groupAdd(toId = 1, count = 3), viewer).timesTriggered)
    }
}
