package app.repository

import io.reactivex.rxjava3.core.Observable
import messaging.Message2
import messaging.MessageFolder
import app.util.optional.Nullable
import app.sharing.ShareSettings
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson

/** The user's messages: from the server, kept in the store per folder, with the inbox's unread count. */
interface MessagesRepository {
    /** The messages of [folder]: fetched and stored again when [refresh], else as stored. */
    fun getActivities(folder: MessageFolder, refresh: Boolean): Observable<List<Message2>>

    /** The inbox's unread count, as last fetched; it starts at 0. */
    fun getUnreadCount(): Observable<Int>

    /** Drops the stored messages and the unread count. */
    fun resetMessages()

    /** One message: as stored, or fetched (and stored) when [refresh] or not stored. */
    fun getActivityPage(messageId: Int, refresh: Boolean): Observable<Nullable<Message2>>

    /** Marks the message read on the server; true when the server took it. */
    fun isActivityDone(messageId: Int): Observable<Boolean>

    /** Sends a message; the server's success and the new message's id (0 without one). */
    fun submitMessage(message: MessageToSendJson): Observable<Pair<Boolean, Int>>

    /** Deletes the message on the server and from the store; true when the server took it. */
    fun isActivityLocked(messageId: Int): Observable<Boolean>

    /** The users, courses, groups and branches whose name matches [query], as message recipients. */
    fun searchRecipients(query: String): Observable<ShareSettings>
}
