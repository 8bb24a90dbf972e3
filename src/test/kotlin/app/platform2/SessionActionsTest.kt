/*
 * Checks the session actions against a fake MessagesRepository that records refresh fetches and
 * resetMessages calls. Invoking RefreshMessagesAction twice fetches the inbox once. After
 * ClearRefreshFlagAction, a third invocation fetches again, for two fetches in all.
 * ResetMessagesAction calls resetMessages exactly once.
 */
package app.platform2

import app.repository.MessagesRepository
import app.schedulers.DefaultSchedulerProvider
import io.reactivex.rxjava3.core.Observable
import messaging.Message2
import messaging.MessageFolder
import org.junit.Assert.assertEquals
import org.junit.Test

class SessionActionsTest {
    @Test
    fun messagesAreFetchedOncePerSessionAndDroppedWithTheOfflineData() {
        val fetches = mutableListOf<MessageFolder>()
        var resets = 0
        // Platform2 is passed to every action below, so its schedulers and repository are assigned
        // before the actions are built.
        Platform2.schedulers = DefaultSchedulerProvider()
        Platform2.messagesRepository = object : MessagesRepository {
            override fun getActivities(folder: MessageFolder, refresh: Boolean): Observable<List<Message2>> {
                // Only refresh=true calls count as fetches; reads without refresh are not
                // recorded.
                if (refresh) fetches += folder
                return Observable.just(emptyList())
            }
            override fun getUnreadCount(): Observable<Int> = Observable.just(0)
            override fun resetMessages() { resets++ }
            override fun getActivityPage(messageId: Int, refresh: Boolean) = Observable.empty<app.util.optional.Nullable<Message2>>()
            override fun isActivityDone(messageId: Int) = Observable.empty<Boolean>()
            override fun submitMessage(message: com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson) = Observable.empty<Pair<Boolean, Int>>()
            override fun isActivityLocked(messageId: Int) = Observable.empty<Boolean>()
            override fun searchRecipients(query: String) = Observable.empty<app.sharing.ShareSettings>()
        }
        val signIn = RefreshMessagesAction(Platform2)
        signIn(null)
        signIn(null)
        assertEquals(listOf(MessageFolder.inbox), fetches)
        ClearRefreshFlagAction(Platform2)(null)
        signIn(null)
        assertEquals(2, fetches.size)
        ResetMessagesAction(Platform2)(null)
        assertEquals(1, resets)
    }
}
