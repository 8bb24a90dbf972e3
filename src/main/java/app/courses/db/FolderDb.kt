package app.courses.db

import io.reactivex.rxjava3.core.Observable
import messaging.Message2
import messaging.MessageFolder

/** The stored messages by folder. */
interface FolderDb {
    /** The folder's messages (all folders for MessageFolder.all), newest first; [groupId] picks one message. */
    fun findByFolder(folder: MessageFolder, groupId: Int?): Observable<List<Message2>>

    /** Replaces the folder's messages with [messages]. */
    fun moveToFolder(messages: List<Message2>, inFolder: MessageFolder): Observable<Unit>

    /** Deletes the stored message [unitId]; true when there was one. */
    fun hasUnit(unitId: Int): Observable<Boolean>

    fun getByFolder(folder: MessageFolder): Observable<List<Message2>>

    fun insert(message: Message2): Observable<Unit>
}
