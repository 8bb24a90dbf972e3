package app.ilt.grade

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import messagedialog.MessageDialogFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An instructor-led unit opened in the player: its sessions from the stand-in, and a registration that reaches it. */
@RunWith(RobolectricTestRunner::class)
class IltJobTest : AppStartOnStandIn() {

    private fun texts(v: View?): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    private fun find(v: View, text: String): View? =
        if (v is TextView && v.isShown && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }

    private fun registered(sessionId: Int) = (server.records("iltSessions")
        .first { (it["id"] as Number).toInt() == sessionId }["registeredUserIds"] as List<*>).map { (it as Number).toInt() }

    /** The texts of the page's rows, each row scrolled into view as a user does. */
    private fun rows(page: UnitIltFragment): List<String> = (0 until page.adapter.itemCount).flatMap { i ->
        page.binding.recyclerViewIlt.scrollToPosition(i)
        waitFor { page.binding.recyclerViewIlt.findViewHolderForAdapterPosition(i) != null }
        texts(page.binding.recyclerViewIlt.findViewHolderForAdapterPosition(i)?.itemView)
    }

    /** Opens the Workshop unit's page once it lists its two sessions. */
    private fun openWorkshop(): Pair<MainActivity, UnitIltFragment> {
        val activity = openUnit(1, 109)
        assertTrue("page", waitFor { activity.shown<UnitIltFragment>()?.adapter?.itemCount == 2 })
        return activity to activity.shown<UnitIltFragment>()!!
    }

    /** Taps the morning session's Register button. */
    private fun UnitIltFragment.tapRegister() {
        binding.recyclerViewIlt.scrollToPosition(0)
        var register: View? = null
        assertTrue("register", waitFor { register = find(binding.recyclerViewIlt, getString(R.string.ilt_register)); register != null })
        register!!.performClick()
    }

    @Test
    fun theLearnerSeesTheUnitsSessionsAndRegistersForOne() {
        val (activity, page) = openWorkshop()
        val rows = rows(page)
        assertTrue(rows.toString(), rows.containsAll(listOf("Morning workshop", "Afternoon workshop", "Room 1", "Room 2", "1 / 10")))
        // the afternoon session is full; the morning one takes the learner
        assertTrue(rows.toString(), rows.contains(activity.getString(R.string.ilt_session_is_full)))
        page.tapRegister()
        assertTrue("registered", waitFor { registered(501).contains(1) })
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
        assertFalse(registered(501).contains(1))
    }
}
