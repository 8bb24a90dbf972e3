package app.repository

import app.di.KoinContext
import io.realm.Realm
import messaging.MessageFolder
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/** The messages repository against the server stand-in, signed in as the learner. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MessagesRepositoryTest {
    /**
     * Each test instance starts its own server from the seed file.
     */
    private val server = StandInServer(File("stubs/data/seed.json")).start()

    @After
    fun tearDown() {
        // signedInApi replaces KoinContext.koinApplication, so closing it here ends the container
        // that each test built.
        KoinContext.koinApplication.close()
        server.stop()
    }


    @Test
    fun theFetchedInboxIsKeptInTheStoreWithItsUnreadCountUntilReset() {
        Realm.init(RuntimeEnvironment.getApplication())
        val repository = DefaultMessagesRepository(signedInApi(server, "messages-test"))
        // The store is cleared first, so messages kept by an earlier test cannot appear in these
        // reads.
        repository.resetMessages()

        val fetched = repository.getActivities(MessageFolder.inbox, true).blockingFirst()
        assertEquals(true, fetched.any { it.id == 601 })
        // The offline read returns the same ids in the same order as the fetch.
        assertEquals(fetched.map { it.id }, repository.getActivities(MessageFolder.inbox, false).blockingFirst().map { it.id })
        // The inbox must already be newest first, so it equals its own descending sort by
        // timestamp.
        assertEquals(fetched.map { it.timestamp }, fetched.map { it.timestamp }.sortedByDescending { it })
        // Only the inbox was fetched, so nothing is stored for the sent folder.
        assertEquals(emptyList<Int>(), repository.getActivities(MessageFolder.sent, false).blockingFirst().map { it.id })
        // Any message whose viewed flag is not true counts as unread, including a null flag.
        assertEquals(fetched.count { (it as data.realm.RealmUnit).viewed != true }, repository.getUnreadCount().blockingFirst())

        repository.resetMessages()
        assertEquals(0, repository.getActivities(MessageFolder.all, false).blockingFirst().size)
        assertEquals(0, repository.getUnreadCount().blockingFirst())
    }

    @Test
    fun readingAMessageMarksItReadOnTheServerAndDeletingDropsItFromTheStore() {
        Realm.init(RuntimeEnvironment.getApplication())
        val repository = DefaultMessagesRepository(signedInApi(server, "messages-test"))
        repository.resetMessages()
        repository.getActivities(MessageFolder.inbox, true).blockingFirst()
        val unread = repository.getUnreadCount().blockingFirst()

        // The count drops by exactly one, so message 601 must have been unread before
        // isActivityDone.
        assertEquals(true, repository.isActivityDone(601).blockingFirst())
        assertEquals(unread - 1, repository.getUnreadCount().blockingFirst())
        assertEquals(true, (repository.getActivityPage(601, true).blockingFirst().value as data.realm.RealmUnit).viewed)

        val sent = MessageToSendJson().apply { subject = "Hello"; body = "Hi"; recipients = MessageToSendRecipientsJson().apply { userIds = mutableListOf(2) } }
        val (success, id) = repository.submitMessage(sent).blockingFirst()
        // submitMessage yields a success flag and the new message's id, which must be positive.
        assertEquals(true, success && id > 0)

        // After isActivityLocked, 601 is no longer in the stored inbox.
        assertEquals(true, repository.isActivityLocked(601).blockingFirst())
        assertEquals(false, repository.getActivities(MessageFolder.inbox, false).blockingFirst().any { it.id == 601 })
    }
}
