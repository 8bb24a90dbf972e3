package app.repository

import io.reactivex.rxjava3.core.Observable
import messaging.Message2
import messaging.MessageFolder

/** The user's messages: from the server, kept in the store per folder, with the inbox's unread count. */
interface MessagesRepository {
    /** The messages of [folder]: fetched and stored again when [refresh], else as stored. */
    fun getActivities(folder: MessageFolder, refresh: Boolean): Observable<List<Message2>>

    /** The inbox's unread count, as last fetched; it starts at 0. */
    fun getUnreadCount(): Observable<Int>

    /** Drops the stored messages and the unread count. */
    fun resetMessages()
}
