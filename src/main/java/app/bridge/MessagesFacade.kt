/*
 * Implements ActivityRepository over MessagesRepository, and most calls pass straight through.
 * submitActivity builds the outgoing message JSON from the request. In doing so it turns each
 * comma-separated recipient string into a list through ids, and splits and trims the emails.
 * getActivityCount suppresses repeated unread counts.
 */
package app.bridge

import app.auth2.ActivityRepository
import app.messages.Message2
import app.messages.model.MessageRequest
import app.messages.MessageFolder
import app.network2.ConnectivityMonitor
import app.repository.MessagesRepository
import app.repository.UsersRepository
import app.sharing.ShareSettings
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson
import kl.Observable

class MessagesFacade(
    private val reachabilityManager: ConnectivityMonitor,
    private val usersRepository: UsersRepository,
    private val messagesRepository: MessagesRepository
) : ActivityRepository {

    override fun getActivities(folder: MessageFolder, includeBookmarks: Boolean): Observable<List<Message2>> =
        messagesRepository.getActivities(folder, includeBookmarks)

    override fun getActivityPage(messageId: Int, forceReload: Boolean): Observable<Nullable<Message2>> =
        messagesRepository.getActivityPage(messageId, forceReload)

    override fun isActivityDone(forumId: Int): Observable<Boolean> =
        messagesRepository.isActivityDone(forumId)

    /**
     * Subject, body and priority are copied from the request as they are.
     */
    override fun submitActivity(answer: MessageRequest): Observable<Pair<Boolean, Int>> {
        val m = MessageToSendJson()

        m.subject = answer.subject
        m.body = answer.message
        m.priority = answer.priority

        // The payload names each kind of recipient as comma-separated ids; branches are the
        // organisation's branches.
        val recipients = answer.recipientsPayload
        val j = MessageToSendRecipientsJson()
        j.groupIds = ids(recipients.groupIds)
        j.userIds = ids(recipients.userIds)
        j.organizationIds = ids(recipients.branchIds)
        j.courseIds = ids(recipients.courseIds)
        // Emails are trimmed and blanks are dropped, so "a, ,b" becomes ["a","b"] and an empty
        // string becomes an empty list.
        j.emails = recipients.emails.split(',').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()

        // With no attachment id the attachments stay null. Otherwise they are a list holding only
        // that id.
        m.attachments = answer.attachmentId?.let { mutableListOf(it) }
        m.recipients = j

        return messagesRepository.submitMessage(m)
    }

    /**
     * Non-numeric and blank parts are dropped silently. For example, "3, x,5,," gives [3,5], and
     * an empty string gives an empty list.
     */
    private fun ids(commaSeparated: String): MutableList<Int> =
        commaSeparated.split(',').mapNotNull { it.trim().toIntOrNull() }.toMutableList()

    /**
     * The recipients whose name matches the query.
     */
    override fun getActivityByCode(emailAddressString: String): Observable<ShareSettings> =
        messagesRepository.searchRecipients(emailAddressString)

    /**
     * Only consecutive duplicates are dropped, so counts 3,3,4,3 emit 3,4,3.
     */
    override fun getActivityCount(): Observable<Int> =
        messagesRepository.getUnreadCount().distinctUntilChanged()

    override fun isActivityLocked(id: Int): Observable<Boolean> =
        messagesRepository.isActivityLocked(id)
}
