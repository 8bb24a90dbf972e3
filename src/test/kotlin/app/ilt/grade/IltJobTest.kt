package app.ilt.grade

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import messagedialog.MessageDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * An instructor-led unit opened in the player: its sessions from the stand-in, a registration and its undoing that reach
 * it, joining a webinar, adding a session to the calendar, and the instructor's grade.
 */
@RunWith(RobolectricTestRunner::class)
class IltJobTest : AppStartOnStandIn() {

    /**
     * Collects the text of every shown TextView under v, depth-first. A null or non-text view that
     * isn't a ViewGroup gives an empty list.
     */
    private fun texts(v: View?): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun registered(sessionId: Int) = (server.records("iltSessions")
        .first { (it["id"] as Number).toInt() == sessionId }["registeredUserIds"] as List<*>).map { (it as Number).toInt() }

    /** The texts of the page's rows, each row scrolled into view as a user does. */
    private fun rows(page: UnitIltFragment): List<String> = (0 until page.adapter.itemCount).flatMap { i ->
        page.binding.recyclerViewIlt.scrollToPosition(i)
        // The holder may be absent after the wait. Then the row adds nothing, because texts takes
        // null.
        waitFor { page.binding.recyclerViewIlt.findViewHolderForAdapterPosition(i) != null }
        texts(page.binding.recyclerViewIlt.findViewHolderForAdapterPosition(i)?.itemView)
    }

    /** Opens the Workshop unit's page once it lists its two sessions. */
    private fun openWorkshop(): Pair<MainActivity, UnitIltFragment> {
        val activity = openUnit(1, 109)
        // Waits until both sessions are listed before handing the page out.
        assertTrue("page", waitFor { activity.shown<UnitIltFragment>()?.adapter?.itemCount == 2 })
        return activity to activity.shown<UnitIltFragment>()!!
    }

    /** Taps the morning session's Register button. */
    private fun UnitIltFragment.tapRegister() {
        binding.recyclerViewIlt.scrollToPosition(0)
        var register: View? = null
        // The found view is kept from inside the polling lambda, so the click below uses the
        // button the wait succeeded on.
        assertTrue("register", waitFor { register = find(binding.recyclerViewIlt, getString(R.string.ilt_register)); register != null })
        register!!.performClick()
    }

    /** The stand-in's Workshop unit (its sessions as the server sends them). */
    @Suppress("UNCHECKED_CAST")
    private fun workshop() = server.records("units").first { (it["id"] as Number).toInt() == 109 } as MutableMap<String, Any?>

    @Suppress("UNCHECKED_CAST")
    private fun morningSession() = (workshop()["ilt"] as List<*>).first() as MutableMap<String, Any?>

    /** Registers the learner for the morning session on the stand-in, as an earlier visit did. */
    @Suppress("UNCHECKED_CAST")
    private fun registerOnTheStandIn() {
        (server.records("iltSessions").first { (it["id"] as Number).toInt() == 501 } as MutableMap<String, Any?>)["registeredUserIds"] = listOf(3, 1)
    }

    /** Taps the view showing [text] on the page's row of the morning session. */
    private fun UnitIltFragment.tapOnRow(text: String) {
        binding.recyclerViewIlt.scrollToPosition(0)
        var view: View? = null
        assertTrue(text, waitFor { view = binding.recyclerViewIlt.findViewHolderForAdapterPosition(0)?.itemView?.let { find(it, text) }; view != null })
        view!!.performClick()
        waitFor { true }
    }

    @Test
    fun theLearnerSeesTheUnitsSessionsRegistersForOneAndLeavesIt() {
        val (activity, page) = openWorkshop()
        val rows = rows(page)
        // A count of 1 / 10 is expected before the learner registers.
        assertTrue(rows.toString(), rows.containsAll(listOf("Morning workshop", "Afternoon workshop", "Room 1", "Room 2", "1 / 10")))
        // the afternoon session is full; the morning one takes the learner
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.ilt_session_is_full)))
        page.tapRegister()
        assertTrue("registered", waitFor { registered(501).contains(1) })
        // the page reloads the unit: the morning session is the learner's now
        assertTrue("shown registered", waitFor { page.binding.textViewRegisteredHeader.isShown && page.sessionState is SessionStatus.JoinStatus })
        // One more seat is taken, so the count goes from 1 / 10 to 2 / 10, and Register is gone.
        assertTrue(rows(page).toString(), rows(page).containsAll(listOf("2 / 10", activity.getString(R.string.ilt_add_to_calendar))))
        assertFalse(rows(page).contains(activity.getString(R.string.ilt_register)))
        // the toolbar's Unregister opens the session's sheet; its button leaves the session
        val toolbarButton = page.findUnitView()!!.button
        assertTrue("toolbar", toolbarButton.isShown && toolbarButton.text.toString() == activity.getString(R.string.ilt_unregister))
        toolbarButton.performClick()
        var leave: View? = null
        // The sheet's content may not exist yet, so the search is repeated until its Unregister
        // button appears.
        assertTrue("sheet", waitFor { leave = page.sheet?.getContent()?.view?.let { find(it, activity.getString(R.string.ilt_unregister)) }; leave != null })
        leave!!.performClick()
        assertTrue("unregistered", waitFor { !registered(501).contains(1) })
        // Both the page's state and its rows must switch back to Register.
        assertTrue("shown unregistered", waitFor { page.sessionState is SessionStatus.RegisterStatus && rows(page).contains(activity.getString(R.string.ilt_register)) })
        assertFalse(page.binding.textViewRegisteredHeader.isShown)
    }

    @Test
    fun aRegisteredLearnerJoinsTheWebinarThatBeganAndAddsItToTheCalendar() {
        registerOnTheStandIn()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US)
        // The session started five minutes ago and ends an hour after its start. Dates are
        // formatted in the default time zone, so the webinar counts as begun.
        val start = System.currentTimeMillis() - 5 * 60_000
        morningSession() += mapOf("type" to "webinar", "url" to "https://meeting.invalid/501",
            "date" to format.format(Date(start)), "endDate" to format.format(Date(start + 60 * 60_000)))
        val (activity, page) = openWorkshop()
        page.tapOnRow(activity.getString(R.string.ilt_join))
        // nextStartedActivity hands back the next intent the app started, so each tap is checked
        // in order.
        val join = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, join?.action)
        assertEquals("https://meeting.invalid/501", join.dataString)
        page.tapOnRow(activity.getString(R.string.ilt_add_to_calendar))
        val event = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, event?.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, event.data)
        // the title is the group's name, then the date's
        assertEquals("Morning workshop: Morning workshop", event.getStringExtra(CalendarContract.Events.TITLE))
        // End minus begin must be 60 × 60,000 = 3,600,000 ms, the session's length.
        assertEquals(60 * 60_000L, event.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - event.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
    }

    @Test
    fun aWebinarThatHasNotBegunTellsWhenItCanBeJoinedAndOpensNothing() {
        registerOnTheStandIn()
        morningSession() += mapOf("type" to "webinar", "url" to "https://meeting.invalid/501")
        val (activity, page) = openWorkshop()
        page.tapOnRow(activity.getString(R.string.ilt_join))
        // Formatting the message with an empty argument leaves its fixed part, which any shown
        // message must start with.
        val earliest = activity.getString(R.string.ilt_earliest_join_error, "")
        assertTrue("earliest join", waitFor {
            activity.allFragments().filterIsInstance<MessageDialogFragment>().any { d -> texts(d.view).any { it.startsWith(earliest) } }
        })
        // No intent may have been started by the tap.
        assertNull(shadowOf(activity.application).nextStartedActivity)
    }

    @Test
    fun aGradedSessionShowsItsGradeAndTheInstructorsNote() {
        registerOnTheStandIn()
        // The unit itself, not a session, is marked completed with score 85 and a note.
        workshop() += mapOf("status" to "completed", "score" to 85, "comments" to "Well done")
        val (activity, page) = openWorkshop()
        val rows = rows(page)
        // The grade row is expected as the ilt_grade text with 85, together with the passed label.
        assertTrue(rows.toString(), rows.containsAll(listOf(activity.getString(R.string.ilt_grade, "85"), activity.getString(R.string.ilt_passed))))
        assertEquals("the bar's button leaves the completed unit", activity.getString(R.string.unit_continue), page.findUnitView()!!.button.text.toString())
        page.tapOnRow(activity.getString(R.string.ilt_passed))
        // The note appears only in the sheet opened from the passed row.
        assertTrue("grade sheet", waitFor { page.sheet?.getContent()?.view?.let { texts(it) }?.contains("Well done") == true })
    }

    @Test
    fun aSessionThatFilledUpMeanwhileRefusesTheLearner() {
        val (activity, page) = openWorkshop()
        @Suppress("UNCHECKED_CAST")
        (server.records("iltSessions").first { (it["id"] as Number).toInt() == 501 } as MutableMap<String, Any?>)["registeredUserIds"] = (2..11).toList()
        page.tapRegister()
        assertTrue("session full", waitFor {
            activity.allFragments().filterIsInstance<MessageDialogFragment>().any { texts(it.view).contains(activity.getString(R.string.ilt_session_full)) }
        })
        // The learner, id 1, must not have been added.
        assertFalse(registered(501).contains(1))
    }
}
