/*
 * Runs the messages tab inside the app started by AppStartOnStandIn. toInbox signs in, opens the
 * tab and waits until the inbox shows the server's messages. rows, title and badge read what is on
 * screen, and requestThroughContainer checks what the server kept. The swipe test replaces the API
 * with LateInboxAnswer before the app starts. A held inbox reload can then be handed on only after
 * a delete, to show that a late answer does not bring the deleted message back.
 */
package app.messagefolder

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiV2Service
import app.api.requestThroughContainer
import app.auth2.ActivityRepository
import app.bridge.MessagesFacade
import app.brivilix.BriviLixFragment
import app.message.MessageDetailFragment
import app.message.compose.MessageSendFragment
import app.di.KoinContext
import app.repository.DefaultMessagesRepository
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import com.ixnolor.android.core.application.ui.MainActivity
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import com.ixnolor.android.core.application.util.view.SearchBar
import com.google.android.material.tabs.TabLayout
import host.AppStartOnStandIn
import io.reactivex.rxjava3.core.Observable
import messaging.MessageFolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The messages tab from the app's start: the inbox, reading, writing to a picked recipient, deleting. */
@RunWith(RobolectricTestRunner::class)
class MessagesJobTest : AppStartOnStandIn() {

    /**
     * Only the rows the RecyclerView has currently laid out. Returns an empty list when the
     * fragment or its view is missing.
     */
    private fun rows(folder: MessageFolderFragment?): List<View> =
        folder?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()

    private fun View.title() = findViewById<TextView>(R.id.text_title).text.toString()

    /**
     * A hidden badge reads as "", so the tests can compare against "" when the badge is gone.
     */
    private fun MainActivity.badge() = findViewById<TextView>(R.id.messages_badge).let { if (it.visibility == View.VISIBLE) it.text.toString() else "" }

    private fun toInbox(): MainActivity {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_messages_frame_layout)
        // The wait ends once a row titled "Welcome" is on screen.
        assertTrue("the inbox lists the stand-in's messages", longWait { rows(activity.shown<InboxFragment>()).any { it.title() == "Welcome" } })
        return activity
    }

    @Test
    fun openingAnInboxMessageShowsItAndMarksItRead() {
        val activity = toInbox()
        // One unread message shows as a badge of "1".
        assertTrue(longWait { activity.badge() == "1" })
        // A row counts as read when its foreground's alpha is 0.
        val read = { title: String -> rows(activity.shown<InboxFragment>()).single { it.title() == title }.foreground.alpha == 0 }
        assertTrue("the viewed message is drawn read, the other not", read("Workshop") && !read("Welcome"))
        val font = { title: String -> rows(activity.shown<InboxFragment>()).single { it.title() == title }.findViewById<TextView>(R.id.text_title).typeface }
        assertTrue("the important message's title is bold, the other's regular",
            font("Workshop") == ResourcesCompat.getFont(activity, R.font.arimo_bold) && font("Welcome") == ResourcesCompat.getFont(activity, R.font.arimo_regular))
        val tap = { title: String -> rows(activity.shown<InboxFragment>()).single { it.title() == title }.performClick() }
        val opens = { title: String -> longWait { activity.shown<MessageDetailFragment>()?.binding?.textViewTitle?.text == title } }
        // back in the inbox once its list is loaded again (the items that a load makes start unread)
        val back = { activity.onBackPressedDispatcher.onBackPressed(); longWait { activity.shown<InboxFragment>()?.adapter?.messages?.let { it.size == 2 && it.none { m -> m.read } } == true } }
        tap("Workshop")
        assertTrue("the viewed message opens", opens("Workshop") && back())
        tap("Welcome")
        // Checked without waiting: the adapter item is marked read as soon as it is tapped.
        assertTrue("the opened message is marked read at once", activity.shown<InboxFragment>()!!.adapter.messages.single { it.title == "Welcome" }.read)
        assertTrue("the message opens", opens("Welcome"))
        assertTrue("the badge goes", longWait { activity.badge() == "" })
        // Message 601, Welcome, is recorded as viewed on the server.
        assertEquals(true, requestThroughContainer { it.getMessage(601) }.data!!.viewed)
        assertTrue("back in the inbox, it stays read", back() && longWait { read("Welcome") })
        tap("Welcome")
        assertTrue("it opens again", opens("Welcome"))
    }

    @Test
    fun aMessageWrittenToAPickedRecipientReachesTheStandInAndShowsInSent() {
        val activity = toInbox()
        // The toolbar's right button opens the compose screen.
        activity.shown<MessageListFragment>()!!.requireView().findViewById<ToolbarTop>(R.id.toolbar_top).rightButton.performClick()
        assertTrue(longWait { activity.shown<MessageSendFragment>() != null })
        val compose = activity.shown<MessageSendFragment>()!!
        compose.binding.subject.setText("Question")
        compose.binding.messageBody.setText("When is the workshop?")
        // with no recipient yet, sending opens the recipient picker
        compose.binding.sendBar.buttonSend.performClick()
        assertTrue("the picker opens", longWait { activity.shown<BriviLixFragment>() != null })
        // Typing "ivan" makes the picker search for matching recipients.
        activity.shown<BriviLixFragment>()!!.requireView().findViewById<SearchBar>(R.id.search_bar).editText.setText("ivan")
        val list = { activity.shown<BriviLixFragment>()?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        // The first card row whose recipient name contains "Ivan", or null while no such row is
        // laid out.
        fun ivan() = list()?.let { l -> (0 until l.childCount).map { l.getChildAt(it) } }?.filterIsInstance<CardView>()
            ?.firstOrNull { it.findViewById<TextView>(R.id.text_view_recipient_name)?.text.toString().contains("Ivan") }
        assertTrue("the stand-in's match is offered", longWait { ivan() != null })
        ivan()!!.performClick()
        assertTrue("back on the message", longWait { activity.shown<MessageSendFragment>() != null })
        activity.shown<MessageSendFragment>()!!.binding.sendBar.buttonSend.performClick()
        assertTrue("back on the list", longWait { activity.shown<MessageSendFragment>() == null && activity.shown<MessageListFragment>() != null })
        // Tab position 1 is the sent folder.
        assertTrue("the list turns to the sent folder", longWait { activity.shown<SentMessageListFragment>() != null &&
            activity.shown<MessageListFragment>()!!.requireView().findViewById<TabLayout>(R.id.tabs).selectedTabPosition == 1 })
        assertTrue("the sent folder shows it, to Ivan", longWait {
            rows(activity.shown<SentMessageListFragment>()).any { it.title() == "Question" && it.findViewById<TextView>(R.id.text_view_sender).text.toString() == "Ivan Instructor" }
        })
        val sent = requestThroughContainer { it.getSentMessages() }.data!!.messages!!.single { it.subject == "Question" }
        // The stored message names exactly one recipient, user 3.
        assertEquals(listOf(3), sent.recipients!!.userIds)
    }

    @Test
    fun sendingWithNoRecipientPostsNothingAndAsksForOne() {
        val activity = toInbox()
        // The sent count is taken before composing; the final check shows it did not grow.
        val sent = requestThroughContainer { it.getSentMessages() }.data!!.messages!!.size
        activity.shown<MessageListFragment>()!!.requireView().findViewById<ToolbarTop>(R.id.toolbar_top).rightButton.performClick()
        assertTrue(longWait { activity.shown<MessageSendFragment>() != null })
        val compose = activity.shown<MessageSendFragment>()!!
        compose.binding.subject.setText("Question")
        compose.binding.messageBody.setText("Anyone?")
        compose.binding.sendBar.buttonSend.performClick()
        assertTrue(longWait { activity.shown<BriviLixFragment>() != null })
        assertEquals(sent, requestThroughContainer { it.getSentMessages() }.data!!.messages!!.size)
    }

    /**
     * The API as the app reaches it; once [holding] is set, an inbox fetch's answer, made by the stand-in at once, is
     * handed on only when [release] is counted down (5 s at most), as an answer that comes after a later delete's.
     */
    private class LateInboxAnswer(private val api: ApiV2Service) : ApiV2Service by api {
        /**
         * holding is set on the test thread and read on the thread that builds the request, so it
         * is volatile.
         */
        @Volatile var holding = false
        /**
         * Counted down once the server's answer has arrived and before it is held.
         */
        val answered = CountDownLatch(1)
        /**
         * The test counts this down to let the held answer go on.
         */
        val release = CountDownLatch(1)
        /**
         * Counted down after the downstream subscriber has handled the answer.
         */
        val handedOn = CountDownLatch(1)

        /**
         * While holding is set, doOnNext blocks the emitting thread for up to 5 s on release. Once
         * the latches have reached zero, later fetches pass straight through, even with holding
         * still set.
         */
        override fun getMessages(): Observable<MessagesResponseJson> = if (!holding) api.getMessages()
            else api.getMessages().doOnNext { answered.countDown(); release.await(5, TimeUnit.SECONDS) }.doAfterNext { handedOn.countDown() }
    }

    @Test
    fun aSwipedMessageIsDeletedOnTheStandIn() {
        val koin = KoinContext.koinApplication.koin
        // Wraps the container's own ApiV2Service.
        val api = LateInboxAnswer(koin.get())
        val repository = DefaultMessagesRepository(api)
        // Declared before the app starts, so the app's inbox loads and deletes through the wrapped
        // API.
        koin.declare<ActivityRepository>(MessagesFacade(koin.get(), koin.get(), repository))
        val activity = toInbox()
        val inbox = activity.shown<InboxFragment>()!!
        assertTrue(longWait { rows(inbox).size == 2 })
        // a reload of the inbox whose answer the stand-in made before the delete, and that comes after it
        api.holding = true
        inbox.refreshMessages()
        // The held reload has its answer from the server, which still lists both messages.
        assertTrue(api.answered.await(20, TimeUnit.SECONDS))
        val list = inbox.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val swipe = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        // Reflection reads ItemTouchHelper's private mCallback field, so the swipe can be sent
        // straight to onSwiped without a touch gesture.
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe) as ItemTouchHelper.Callback
        callback.onSwiped(list.getChildViewHolder(rows(inbox).single { it.title() == "Workshop" }), ItemTouchHelper.LEFT)
        assertTrue("the list keeps the other one", longWait { rows(inbox).map { it.title() } == listOf("Welcome") })
        // The server now keeps only message 601.
        assertEquals(listOf(601), requestThroughContainer { it.getMessages() }.data!!.messages!!.map { it.id })
        api.release.countDown()
        assertTrue(api.handedOn.await(20, TimeUnit.SECONDS))
        // Runs whatever UI work the late answer posted to the main looper before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("the late answer doesn't bring it back", listOf(601), inbox.adapter.messages.map { it.id })
        // The repository's stored inbox also lacks the deleted message after the late answer.
        assertEquals("nor into the store", listOf(601), repository.getActivities(MessageFolder.inbox, false).blockingFirst().map { it.id })
    }
}
