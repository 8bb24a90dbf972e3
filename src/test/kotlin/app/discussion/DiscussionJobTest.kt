package app.discussion

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import app.discussion.list.DiscussionListFragment
import app.discussion.ui.DiscussionSingleFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The discussions tab from the app's start: the topics, a thread, a reply. */
@RunWith(RobolectricTestRunner::class)
class DiscussionJobTest : AppStartOnStandIn() {

    private fun rows(f: Fragment?, list: Int): List<View> =
        f?.view?.findViewById<RecyclerView>(list)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }.orEmpty()

    private fun texts(v: View): List<String> =
        (if (v is TextView && v.isShown && v.alpha > 0f) listOf(v.text.toString()) else emptyList()) +
            ((v as? android.view.ViewGroup)?.takeIf { it.alpha > 0f }?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aReplyWrittenInAThreadReachesTheStandIn() {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_discussions_frame_layout)
        val topics = { rows(activity.shown<DiscussionListFragment>(), R.id.recycler_view) }
        assertTrue("the list shows the stand-in's topic", waitFor { topics().any { "Introduce yourself" in texts(it) } })
        topics().first { "Introduce yourself" in texts(it) }.performClick()
        val thread = { rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view).flatMap { texts(it) } }
        assertTrue("the thread shows the topic and its reply", waitFor { thread().containsAll(listOf("Say hello to the group.", "Hello, I am Lena.")) })
        activity.shown<DiscussionSingleFragment>()!!.binding.commentTriggerEditText.performClick()
        assertTrue("the reply screen opens", waitFor { activity.shown<DiscussionEditFragment>() != null })
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_body).setText("Hi all, Lena again.")
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<View>(R.id.button_send).performClick()
        assertTrue("back on the thread", waitFor { activity.shown<DiscussionEditFragment>() == null && activity.shown<DiscussionSingleFragment>() != null })
        @Suppress("UNCHECKED_CAST")
        val replies = server.records("discussions").single { (it["id"] as Number).toInt() == 401 }["replies"] as List<Map<String, Any?>>
        assertEquals(listOf("Hello, I am Lena.", "Hi all, Lena again."), replies.map { it["body"] })
        assertEquals("learner", (replies.last()["sender"] as Map<*, *>)["login"])
    }
}
