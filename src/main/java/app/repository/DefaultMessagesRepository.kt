package app.repository

import app.api.ApiV2Service
import app.realm.executeRealmTransaction
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessagesResponseJson
import data.realm.RealmUnit
import data.realm.RealmUnitItem
import app.storage.model.GroupRecord
import io.reactivex.rxjava3.core.Observable
import io.realm.Case
import io.realm.Realm
import io.realm.Sort
import messaging.Message2
import messaging.MessageFolder
import app.util.optional.Nullable
import app.sharing.Recipient
import app.sharing.ShareSettings
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageSearchRecipientsJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageToSendJson

/** MessagesRepository over the API and the Realm store (RealmUnit, "_folder" naming the folder). */
class DefaultMessagesRepository(private val api: ApiV2Service) : data.repository.MessagesRepository(), MessagesRepository {

    /** The messages deleted on the server, read and written in the store's transactions: a fetch answered before a delete doesn't store its message again. */
    private val deletedIds = HashSet<Int>()

    override fun getActivities(folder: MessageFolder, refresh: Boolean): Observable<List<Message2>> =
        if (!refresh) Observable.fromCallable { stored(folder) }
        else fetch(folder).map { json ->
            val messages = json.messages.orEmpty()
            if (folder == MessageFolder.inbox) unreadCounter.onNext(json.unread ?: findUnreadCount(messages))
            store(messages, folder)
            stored(folder)
        }

    override fun getUnreadCount(): Observable<Int> = unreadCounter.hide()

    override fun resetMessages() {
        executeRealmTransaction { it.where(RealmUnit::class.java).findAll().deleteAllFromRealm() }
        unreadCounter.onNext(0)
    }

    override fun getActivityPage(messageId: Int, refresh: Boolean): Observable<Nullable<Message2>> = Observable.defer {
        val stored = if (refresh) null else storedMessage(messageId)
        if (stored != null) Observable.just(Nullable<Message2>(stored))
        else api.getMessage(messageId).map { json ->
            // A message fetched on its own keeps the folder it is stored in; a new one goes by its sent flag.
            val folder = storedMessage(messageId)?._folder?.let { MessageFolder.valueOf(it) }
                ?: if (json.sent == true) MessageFolder.sent else MessageFolder.inbox
            executeRealmTransaction { realm ->
                realm.where(RealmUnit::class.java).equalTo("id", messageId).findAll().deleteAllFromRealm()
                realm.insertOrUpdate(toRealm(json, folder))
            }
            Nullable<Message2>(storedMessage(messageId))
        }
    }

    override fun isActivityDone(messageId: Int): Observable<Boolean> =
        api.updateMessageViewed(messageId, true).map {
            val wasUnread = storedMessage(messageId)?.let { it.viewed != true && it._folder == MessageFolder.inbox.toString() } == true
            executeRealmTransaction { realm -> realm.where(RealmUnit::class.java).equalTo("id", messageId).findFirst()?.viewed = true }
            if (wasUnread) unreadCounter.onNext(maxOf(0, (unreadCounter.value ?: 0) - 1))
            true
        }

    override fun submitMessage(message: MessageToSendJson): Observable<Pair<Boolean, Int>> =
        api.postMessage(message).map { Pair(it.success == true, it.message?.id ?: 0) }

    override fun isActivityLocked(messageId: Int): Observable<Boolean> =
        api.deleteMessage(messageId).map { response ->
            val deleted = response.success == true
            if (deleted) executeRealmTransaction { realm ->
                deletedIds += messageId
                realm.where(RealmUnit::class.java).equalTo("id", messageId).findAll().deleteAllFromRealm()
            }
            deleted
        }

    override fun searchRecipients(query: String): Observable<ShareSettings> =
        api.searchRecipients(query).map { RecipientSearch(it) }

    /**
     * A recipient search's result as the recipient picker reads it: users (commenters), courses
     * (owners), groups (viewers) and branches (editors). The server's answer says nothing of
     * everyone or the system administrators, so neither is offered.
     */
    private class RecipientSearch(json: MessageSearchRecipientsJson) : ShareSettings {
        override val commenters: List<Recipient>? = json.users
        override val owners: List<Recipient>? = json.courses
        override val viewers: List<Recipient>? = json.groups
        override val editors: List<Recipient>? = json.branches
        override var isNotifyOnShare: Boolean? = null
        override var isLocked: Boolean? = null
    }

    private fun storedMessage(messageId: Int): RealmUnit? = Realm.getDefaultInstance().use { realm ->
        realm.where(RealmUnit::class.java).equalTo("id", messageId).findFirst()?.let { realm.copyFromRealm(it) }
    }

    private fun fetch(folder: MessageFolder): Observable<MessagesResponseJson> =
        if (folder == MessageFolder.sent) api.getSentMessages() else api.getMessages()

    /** Replaces the folder's stored messages with [messages]; those fetched for MessageFolder.all are the inbox's. */
    private fun store(messages: List<MessageJson>, folder: MessageFolder) = executeRealmTransaction { realm ->
        val target = if (folder == MessageFolder.all) MessageFolder.inbox else folder
        query(realm, target).findAll().deleteAllFromRealm()
        realm.insertOrUpdate(messages.filter { it.id !in deletedIds }.map { toRealm(it, target) })
    }

    /** The folder's stored messages, newest first; MessageFolder.all is every folder. */
    private fun stored(folder: MessageFolder): List<Message2> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(query(realm, folder).sort("timestamp", Sort.DESCENDING).findAll())
    }

    private fun query(realm: Realm, folder: MessageFolder) = realm.where(RealmUnit::class.java).let {
        if (folder == MessageFolder.all) it else it.equalTo("_folder", folder.toString(), Case.SENSITIVE)
    }

    private fun toRealm(json: MessageJson, folder: MessageFolder) = RealmUnit().apply {
        id = json.id
        subject = json.subject
        body = json.body
        preview = json.preview
        priority = json.priority
        viewed = json.viewed
        sent = json.sent
        timestamp = json.timestamp?.toInt()
        formattedTimestamp = json.formattedTimestamp
        parentId = json.parentId
        sender = json.sender?.let { s -> RealmUnitItem().apply { id = s.id ?: 0; title = s.nameFormatted } }
        // the recipients as the server names them: the users' ids and their names (what a sent message is "to")
        recipients = json.recipients?.let { r -> GroupRecord().apply { userIds.addAll(r.userIds.orEmpty().map { it.toString() }); nameList.addAll(r.names.orEmpty()) } }
        _folder = folder.toString()
    }
}
