package app.messagefolder

import app.auth2.ActivityRepository
import app.schedulers.SchedulerProvider
import app.ui2.TaskViewModel
import io.reactivex.rxjava3.core.Observable
import messages.MessageItem
import messaging.MessageFolder
import navigation.FragmentNavigator

/**
 * The messages of one folder: loads them (from the store, or from the server when a sync is
 * forced), keeps the shown list and deletes a message from it.
 */
abstract class MessageFolderPresenter(
    val fragmentNavigator: FragmentNavigator,
    val schedulers: SchedulerProvider,
    val messagesRepository: ActivityRepository
) : TaskViewModel() {

    /** What a refresh asks for: a sync with the server, whether the user asked, and a message to flash. */
    data class MessagesRefreshParams(
        val forceSync: Boolean,
        val triggeredByUser: Boolean,
        val messageIdToFlash: Int?
    )

    /** The outcome of a delete: the message leaves the list only on success. */
    class DeleteMessageResult(val success: Boolean, val message: MessageItem)

    abstract val folder: MessageFolder

    /** The list as last shown. */
    @JvmField
    var messages: MutableList<MessageItem> = mutableListOf()

    /** The messages deleted here: a load whose answer was made before their delete leaves them out. */
    private val deletedIds = HashSet<Int>()

    fun load(params: MessagesRefreshParams): Observable<List<MessageItem>> =
        messagesRepository.getActivities(folder, params.forceSync)
            .subscribeOn(schedulers.io())
            .map { list -> synchronized(deletedIds) { list.map { MessageItem(it) }.filter { it.id !in deletedIds }.toMutableList().also { messages = it } } }

    /** Deletes [message] on the server (ActivityRepository.isActivityLocked) and drops it from the list on success. */
    fun delete(message: MessageItem): Observable<DeleteMessageResult> =
        messagesRepository.isActivityLocked(message.id)
            .subscribeOn(schedulers.io())
            .map { success ->
                if (success) synchronized(deletedIds) { deletedIds += message.id; messages.removeAll { it.id == message.id } }
                DeleteMessageResult(success, message)
            }
}
