package app.bridge

import app.auth2.ActivityRepository
import app.callbacks2.SearchMapper
import app.compose.DraftMessage
import messaging.Message2
import app.messages.MessageDraft
import messaging.MessageFolder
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

    override fun submitActivity(topic: MessageDraft?): Observable<Pair<Boolean, Int>> {
        val m = MessageToSendJson()
        // topic must be a non-null DraftMessage. If it is null or another MessageDraft type, this
        // cast throws.
        val draft = topic as DraftMessage

        m.subject = draft.subject
        m.body = draft.body
        m.priority = draft.priority

        val recipients = draft.recipients
        // A draft without recipients is sent with null recipients, not an empty recipients object.
        val recipientsJson = if (recipients == null) null else run {
            val j = MessageToSendRecipientsJson()

            j.groupIds = recipients.getGroupIds()
            j.userIds = recipients.getUserIds()
            j.organizationIds = recipients.getOrganizationIds()
            j.teamIds = recipients.getTeamIds()
            j.emails = recipients.getEmails()
            j.courseIds = recipients.getCourseIds()
            j.roleIds = recipients.getRoleIds()

            j
        }

        m.attachments = m.attachments
        m.recipients = recipientsJson
        m.sender = draft.sender

        return messagesRepository.submitMessage(m)
    }

    /**
     * Reads users without forcing a refresh, then maps the result using the given address string.
     */
    override fun getActivityByCode(emailAddressString: String?): Observable<ShareSettings> =
        usersRepository.getUsers(false).j(
            SearchMapper(this, emailAddressString, 5), false, Int.MAX_VALUE
        )

    /**
     * The count comes from the repository's unread-message count.
     */
    override fun getActivityCount(): Observable<Int> =
        messagesRepository.getUnreadCount().f()

    override fun isActivityLocked(id: Int): Observable<Boolean> =
        messagesRepository.isActivityLocked(id)
}
