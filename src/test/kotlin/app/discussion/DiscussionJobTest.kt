/*
 * Drives the discussions tab end to end. Each test signs in, starts the main activity, opens the
 * topic list and acts through its views. It then checks both the server's discussion records and
 * what the screens show. Screen content is read by walking the view tree: laid-out RecyclerView
 * children, the visible text under a view, and shown views with a given id. Small helpers open the
 * list, the thread and the new-topic screen, write and send a body, open a post's menu and pick a
 * course audience. Each helper waits for its screen before returning, so later steps can act on
 * it.
 */
package app.discussion

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.RadioGroup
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
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.assignment.reply.AssignmentReplyTest.PickedFiles
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The discussions tab from the app's start: the topics, a thread and its sort, a reply (empty, with a file), a like, a reply to a reply, a delete, a new topic and its audience. */
@RunWith(RobolectricTestRunner::class)
class DiscussionJobTest : AppStartOnStandIn() {

    /**
     * Only the children the RecyclerView has laid out are returned. A missing fragment, view or
     * list gives an empty list instead of failing.
     */
    private fun rows(f: Fragment?, list: Int): List<View> =
        f?.view?.findViewById<RecyclerView>(list)?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }.orEmpty()

    /**
     * Depth first: a TextView counts only when shown and not fully transparent. A ViewGroup with
     * alpha 0 hides its whole subtree, so faded-out text never matches.
     */
    private fun texts(v: View): List<String> =
        (if (v is TextView && v.isShown && v.alpha > 0f) listOf(v.text.toString()) else emptyList()) +
            ((v as? android.view.ViewGroup)?.takeIf { it.alpha > 0f }?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aReplyWrittenInAThreadReachesTheStandInAndShows() {
        signIn()
        val activity = start()
        val topics = openList(activity)
        // The topic's row is expected to show its reply count, 1.
        assertTrue("with its one reply", "1" in texts(topics().first { "Introduce yourself" in texts(it) }))
        topics().first { "Introduce yourself" in texts(it) }.performClick()
        // Re-queried on every call, so each poll sees the rows as they are currently drawn.
        val thread = { rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view).flatMap { texts(it) } }
        assertTrue("the thread shows the topic and its reply", waitFor { thread().containsAll(listOf("Say hello to the group.", "Hello, I am Lena.")) })
        // Tapping the thread's comment field opens the edit screen as a reply.
        activity.shown<DiscussionSingleFragment>()!!.binding.commentTriggerEditText.performClick()
        assertTrue("the reply screen opens", waitFor { activity.shown<DiscussionEditFragment>() != null })
        val editor = activity.shown<DiscussionEditFragment>()!!.requireView()
        // The toolbar title must be the reply string, with the subject and audience controls
        // hidden.
        assertTrue("it reads as a reply, with no audience or subject", editor.findViewById<ToolbarTop>(R.id.toolbar).title == activity.getString(R.string.discussion_reply) &&
            !editor.findViewById<View>(R.id.edit_subject).isShown && !editor.findViewById<View>(R.id.button_audience).isShown)
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_body).setText("Hi all, Lena again.")
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<View>(R.id.button_send).performClick()
        // The edit screen must close and the thread must show again before the new reply is looked
        // for.
        assertTrue("back on the thread", waitFor { activity.shown<DiscussionEditFragment>() == null && activity.shown<DiscussionSingleFragment>() != null })
        assertTrue("the thread shows the reply", waitFor { "Hi all, Lena again." in thread() })
        // Topic 401's replies on the server, in order: the existing reply, then the new one.
        assertEquals(listOf("Hello, I am Lena.", "Hi all, Lena again."), replies().map { it["body"] })
        // The new reply's sender is the signed-in learner account.
        assertEquals("learner", (replies().last()["sender"] as Map<*, *>)["login"])
        activity.onBackPressedDispatcher.onBackPressed()
        // After going back, the topic's row should count 2 replies. firstOrNull keeps the poll
        // false while the row is not drawn.
        assertTrue("the list counts the reply", waitFor { topics().firstOrNull { "Introduce yourself" in texts(it) }?.let { "2" in texts(it) } == true })
    }

    /** Opens the discussions tab, once it shows the stand-in's topic "Introduce yourself"; its rows. */
    private fun openList(activity: MainActivity): () -> List<View> {
        // Tapping the tab's frame opens the list. The returned lambda re-reads the rows each time
        // it is called.
        activity.tap(R.id.nav_discussions_frame_layout)
        val topics = { rows(activity.shown<DiscussionListFragment>(), R.id.recycler_view) }
        assertTrue("the list shows the stand-in's topic", waitFor { topics().any { "Introduce yourself" in texts(it) } })
        return topics
    }

    /** Opens the thread of "Introduce yourself"; its rows. */
    private fun openThread(activity: MainActivity): () -> List<View> {
        val topics = openList(activity)
        // Opens the topic. The lambda is returned only once the thread shows its existing reply.
        topics().first { "Introduce yourself" in texts(it) }.performClick()
        val thread = { rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view) }
        assertTrue(waitFor { thread().any { "Hello, I am Lena." in texts(it) } })
        return thread
    }

    /** Opens the new-topic screen from the list's toolbar. */
    private fun openNewTopic(activity: MainActivity) {
        // The list toolbar's right button starts a new topic.
        activity.shown<DiscussionListFragment>()!!.requireView().findViewById<ToolbarTop>(R.id.toolbar_top).rightButton.performClick()
        assertTrue(waitFor { activity.shown<DiscussionEditFragment>() != null })
    }

    /** Writes [body] on the edit screen that [open] opens and sends it; back on the screen before. */
    private fun write(activity: MainActivity, body: String, open: () -> Unit) {
        // The caller's step runs first, so it can open the edit screen and fill in other fields.
        // The body is set after that step, and then sent.
        open()
        assertTrue("the edit screen opens", waitFor { activity.shown<DiscussionEditFragment>() != null })
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_body).setText(body)
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<View>(R.id.button_send).performClick()
        // Returning only after the edit screen closes lets callers go on from the screen before
        // it.
        assertTrue("the edit screen closes", waitFor { activity.shown<DiscussionEditFragment>() == null })
    }

    /**
     * Topic 401's replies as the server holds them, read again on each call so that later changes
     * show.
     */
    @Suppress("UNCHECKED_CAST")
    private fun replies() = server.records("discussions").single { (it["id"] as Number).toInt() == 401 }["replies"] as List<Map<String, Any?>>

    /** The shown views of [id] under [v]. */
    private fun shownViews(v: View, id: Int): List<View> = (if (v.id == id && v.isShown) listOf(v) else emptyList()) +
        ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it), id) } } ?: emptyList())

    /** The post menu of [row] (the learner's own reply), then its [button]. */
    private fun menu(activity: MainActivity, row: View, button: Int) {
        // The row's more-actions button opens the post menu. The chosen button is then searched
        // for across the whole window.
        row.findViewById<View>(R.id.button_more_actions).performClick()
        assertTrue("the post menu opens", waitFor { shownViews(activity.window.decorView, button).isNotEmpty() })
        // single() fails the test if the button shows more than once.
        shownViews(activity.window.decorView, button).single().performClick()
    }

    @Test
    fun aLikeAReplyToAReplyAndADeleteReachTheStandInAndShow() {
        signIn()
        val activity = start()
        val thread = openThread(activity)
        val lena = { thread().first { "Hello, I am Lena." in texts(it) } }
        // Likes the first reply; the server's record is expected to turn liked, with a count of 2.
        lena().findViewById<View>(R.id.likes_toggle).performClick()
        assertTrue("the like reaches the stand-in", waitFor { replies().single()["liked"] == true })
        assertEquals(2, (replies().single()["likeCount"] as Number).toInt())

        // Replies to the first reply through that reply's own reply link.
        write(activity, "Welcome, Lena.") { lena().findViewById<View>(R.id.reply_text).performClick() }
        assertTrue("the thread shows the reply to the reply", waitFor { thread().any { "Welcome, Lena." in texts(it) } })
        // The new reply is expected to record parentId 411.
        assertEquals(411, (replies().single { it["body"] == "Welcome, Lena." }["parentId"] as Number).toInt())
        // The first reply's likes stay at 2: the reply written to it must not add a like.
        assertEquals("a like counts once", 2, (replies().first()["likeCount"] as Number).toInt())

        // Deletes the new reply through its post menu.
        menu(activity, thread().first { "Welcome, Lena." in texts(it) }, R.id.button_delete)
        assertTrue("the delete reaches the stand-in", waitFor { replies().none { it["body"] == "Welcome, Lena." } })
        // The deleted reply must leave both the server's list and the drawn thread.
        assertTrue("the thread drops the reply", waitFor { thread().none { "Welcome, Lena." in texts(it) } })
    }

    @Test
    fun aNewTopicReachesTheStandInAndTheListWhichSortsIt() {
        signIn()
        val activity = start()
        val topics = openList(activity)
        // The subject is filled inside the step, after the new-topic screen opens and before write
        // sets the body and sends.
        write(activity, "Where do we meet?") {
            openNewTopic(activity)
            activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_subject).setText("Meeting point")
        }
        // The server record, found by its title, holds the body as written.
        assertEquals("Where do we meet?", server.records("discussions").single { it["title"] == "Meeting point" }["body"])
        assertTrue("the list shows the new topic", waitFor { topics().any { "Meeting point" in texts(it) } })
        // Under the default sort, the new topic is expected in the first row.
        assertTrue("the newest topic comes first", "Meeting point" in texts(topics().first()))
        // Checking the most-active option re-sorts the list; the new topic, which has no replies,
        // is expected to drop out.
        activity.shown<DiscussionListFragment>()!!.requireView().findViewById<RadioGroup>(R.id.sort_group).check(R.id.sort_most_active)
        assertTrue("most active: only the topics with replies", waitFor { topics().map { texts(it) }.let { it.size == 1 && "Introduce yourself" in it[0] } })
    }

    @Test
    fun anEditedReplyReachesTheStandInAndShows() {
        signIn()
        val activity = start()
        val thread = openThread(activity)
        // Edits the existing reply through its post menu; write replaces the body and sends it.
        write(activity, "Hello, I am Lena (edited).") { menu(activity, thread().first { "Hello, I am Lena." in texts(it) }, R.id.button_edit) }
        assertEquals("Hello, I am Lena (edited).", replies().single()["body"])
        assertTrue("the thread shows the edit", waitFor { thread().any { "Hello, I am Lena (edited)." in texts(it) } })
        // After the send, the edit screen must not open again.
        assertTrue("no edit screen opens again", activity.shown<DiscussionEditFragment>() == null)
    }

    @Test
    fun anEmptyReplyIsNotSentAReplyWithAFileReachesTheStandInAndShows() {
        signIn()
        val activity = start()
        val thread = openThread(activity)
        activity.shown<DiscussionSingleFragment>()!!.binding.commentTriggerEditText.performClick()
        assertTrue(waitFor { activity.shown<DiscussionEditFragment>() != null })
        val edit = activity.shown<DiscussionEditFragment>()!!.requireView()
        // A body of spaces only.
        edit.findViewById<EditText>(R.id.edit_body).setText("  ")
        assertTrue("send is off for an empty reply", !edit.findViewById<View>(R.id.button_send).isEnabled)
        // Tapped anyway; idling the main looper runs whatever the click posted before the check.
        edit.findViewById<View>(R.id.button_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("an empty reply is not sent", replies().size == 1 && activity.shown<DiscussionEditFragment>() != null)

        // Registers the PickedFiles provider under the picked.files authority, so the content URI
        // below resolves.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.files")
        // Writes notes.pdf into the activity's cache directory before the pick.
        File(activity.cacheDir, "notes.pdf").writeText("%PDF-1.4 notes")
        edit.findViewById<View>(R.id.button_attach).performClick()
        // The attach button is expected to start an open-document request for a result.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
        // Answers that request as a picked file, with a content URI under the registered
        // authority.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.files/notes.pdf")))
        assertTrue("the file is uploaded and shown", waitFor { "notes.pdf" in texts(edit) })
        // Already on the edit screen, so the step is empty; write sets the body and sends the
        // reply with the file.
        write(activity, "My notes.") {}
        // The server's reply record carries the attachment under its name.
        assertEquals("notes.pdf", (replies().single { it["body"] == "My notes." }["attachment"] as Map<*, *>)["name"])
        assertTrue("the thread shows the reply's file", waitFor { thread().any { "My notes." in texts(it) && "notes.pdf " in texts(it) } })
    }

    @Test
    fun theThreadSortsItsRepliesByRecentOrLikes() {
        @Suppress("UNCHECKED_CAST")
        (server.records("discussions").single { (it["id"] as Number).toInt() == 401 }["replies"] as MutableList<Any?>).add(mapOf("id" to 412, "body" to "Hi, Ivan here.",
            "discussionId" to 401, "parentId" to 0, "timestamp" to 1765000600, "likeCount" to 0, "sender" to mapOf("id" to 3, "nameFormatted" to "Ivan Instructor")))
        signIn()
        val activity = start()
        openList(activity)().first { "Introduce yourself" in texts(it) }.performClick()
        // the replies as the thread lists them (the rows below the screen's end are not laid out)
        val order = { (activity.shown<DiscussionSingleFragment>()?.binding?.repliesRecyclerView?.adapter as? app.discussion3.DiscussionAdapter)?.items.orEmpty().drop(1).map { it.viewModel.body } }
        // The added reply is expected first under the default sort.
        assertTrue("newest first", waitFor { order() == listOf("Hi, Ivan here.", "Hello, I am Lena.") })
        // The replies control on the first row opens the sort menu; the same control closes it
        // again below.
        rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view).first().findViewById<View>(R.id.replies).performClick()
        assertTrue("the sort menu opens", waitFor { shownViews(activity.window.decorView, R.id.sort_most_likes_button).isNotEmpty() })
        shownViews(activity.window.decorView, R.id.sort_most_likes_button).single().performClick()
        // Once sorted by likes, the existing reply is expected first.
        assertTrue("most liked first", waitFor { order() == listOf("Hello, I am Lena.", "Hi, Ivan here.") })
        rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view).first().findViewById<View>(R.id.replies).performClick()
        assertTrue("the sort menu closes", waitFor { shownViews(activity.window.decorView, R.id.sort_most_likes_button).isEmpty() })
    }

    @Test
    fun aPrivateTopicChosenOnTheAudienceSheetReachesTheStandIn() {
        signIn()
        val activity = start()
        val topics = openList(activity)
        // Private is chosen inside the step, before the body is set and sent.
        write(activity, "Only for me.") {
            openNewTopic(activity)
            activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_subject).setText("My notes")
            activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<View>(R.id.button_audience).performClick()
            assertTrue("the audience sheet opens", waitFor { shownViews(activity.window.decorView, R.id.button_private).isNotEmpty() })
            // The private button is found across the whole window and must be the only one shown.
            shownViews(activity.window.decorView, R.id.button_private).single().performClick()
            assertTrue("the sheet closes", waitFor { shownViews(activity.window.decorView, R.id.button_private).isEmpty() })
        }
        // The server stores the topic's visibility as private.
        assertEquals("private", server.records("discussions").single { it["title"] == "My notes" }["visibility"])
        // The topic's row must show the visibility icon.
        assertTrue("the list marks it private", waitFor { topics().any { "My notes" in texts(it) && shownViews(it, R.id.visibility_icon).isNotEmpty() } })
    }

    @Test
    fun anAudienceChosenOnThePickerReachesTheStandIn() {
        signIn()
        val activity = start()
        openList(activity)
        write(activity, "For the course.") {
            openNewTopic(activity)
            // The audience is chosen first, and the subject is then set on the same edit screen.
            chooseTheCourse(activity)
            activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_subject).setText("Course notes")
        }
        val topic = server.records("discussions").single { it["title"] == "Course notes" }
        // The server stores audience visibility, with course-1 as the audience.
        assertEquals("audience", topic["visibility"])
        assertEquals("course-1", topic["audience"])
    }

    @Test
    fun anAudienceChosenForAnEditedTopicReachesTheStandIn() {
        signIn()
        val activity = start()
        val topics = openList(activity)
        write(activity, "My notes.") {
            openNewTopic(activity)
            activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<EditText>(R.id.edit_subject).setText("Notes")
        }
        assertTrue("the list shows the topic", waitFor { topics().any { "Notes" in texts(it) } })
        // Opens the new topic; its body shows as the thread's first post.
        topics().first { "Notes" in texts(it) }.performClick()
        val thread = { rows(activity.shown<DiscussionSingleFragment>(), R.id.replies_recycler_view) }
        assertTrue("the thread opens", waitFor { thread().any { "My notes." in texts(it) } })
        write(activity, "My notes, for the course.") {
            // Edits the topic's post through its menu. The edit screen's view must exist before
            // the audience is chosen.
            menu(activity, thread().first { "My notes." in texts(it) }, R.id.button_edit)
            assertTrue("the edit screen opens", waitFor { activity.shown<DiscussionEditFragment>()?.view != null })
            chooseTheCourse(activity)
        }
        val topic = server.records("discussions").single { it["title"] == "Notes" }
        // One send changes the topic's body and sets its audience.
        assertEquals("My notes, for the course.", topic["body"])
        assertEquals("course-1", topic["audience"])
    }

    /** On the edit screen: the audience sheet, then the picker, where the stand-in's course is found and chosen. */
    private fun chooseTheCourse(activity: MainActivity) {
        // Opens the audience sheet from the edit screen's audience button.
        activity.shown<DiscussionEditFragment>()!!.requireView().findViewById<View>(R.id.button_audience).performClick()
        // Views with the button_audience id that are Buttons; single() below needs exactly one of
        // them shown.
        val choose = { shownViews(activity.window.decorView, R.id.button_audience).filterIsInstance<android.widget.Button>() }
        assertTrue("the audience sheet opens", waitFor { choose().isNotEmpty() })
        choose().single().performClick()
        val picker = { activity.shown<recipients.BriviLixFragment>() }
        assertTrue("the audience picker opens", waitFor { picker() != null })
        // Typing Getting into the picker's search field filters its rows.
        picker()!!.requireView().findViewById<EditText>(R.id.edit_search).setText("Getting")
        val found = { rows(picker(), R.id.recycler_view) }
        assertTrue("the stand-in's course is found", waitFor { found().any { "Getting started" in texts(it) } })
        found().first { "Getting started" in texts(it) }.performClick()
        // The picker must close, and the edit screen must be back with its view.
        assertTrue("back on the edit screen", waitFor { picker() == null && activity.shown<DiscussionEditFragment>()?.view != null })
        // The edit screen then names the audience's kind and the chosen course.
        assertTrue("it names the audience", waitFor { texts(activity.shown<DiscussionEditFragment>()!!.requireView()).containsAll(listOf("Course", "Getting started")) })
    }
}
