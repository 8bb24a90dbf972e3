package data.repository

import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The messages repository as the merged callbacks reach it: the inbox's unread counter and how it
 * is counted from fetched messages. app.repository.DefaultMessagesRepository is the implementation.
 */
abstract class MessagesRepository {
    /** The inbox's unread count, 0 until a fetch or a reset says otherwise. */
    @JvmField
    val unreadCounter: BehaviorSubject<Int> = BehaviorSubject.createDefault(0)

    /** How many of [messages] were not viewed yet (a message without the flag counts as unread). */
    fun findUnreadCount(messages: List<MessageJson>): Int = messages.count { it.viewed != true }
}
