/*
 * StoredDiscussion.of copies a discussion field by field into a Realm record, calling the builder
 * of each nested record type, and each builder copies its own values the same way. The nested
 * builders take nullable input and return null for null, so absent parts stay absent. Enum values
 * are kept as their names, since Realm fields cannot hold enums, and are matched back by name. The
 * interface overrides return stored fields or RealmLists directly.
 */
package data.database

import app.course.model.CourseItem
import app.sharing.Recipient
import app.sharing.RecipientLists
import app.sharing.RecipientType
import app.threading.Comment
import app.threading.Discussion
import app.threading.ItemGroups
import app.threading.Visibility
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import messaging.MessageSender

// A discussion topic as the Realm store keeps it: its own values, its author, its attachment, its
// recipients and audience, and its replies, each as a record of its own.

open class StoredSender : RealmObject(), MessageSender {
    /**
     * Defaults to 0 because Realm needs a no-argument constructor; of always sets it from the
     * source sender.
     */
    override var id: Int = 0
    override var nameFormatted: String? = null
    override var login: String? = null
    override var userType: String? = null
    override var avatar: String? = null

    companion object {
        /**
         * A null sender gives null, so a discussion or comment without an author stores no sender
         * link.
         */
        fun of(sender: MessageSender?) = sender?.let {
            StoredSender().apply {
                id = it.id; nameFormatted = it.nameFormatted; login = it.login; userType = it.userType; avatar = it.avatar
            }
        }
    }
}

open class StoredCourseItem : RealmObject(), CourseItem {
    override var id: Int? = null
    /**
     * Non-null and empty by default to match CourseItem's non-null properties; of overwrites both.
     */
    override var title: String = ""
    override var description: String = ""

    companion object {
        fun of(item: CourseItem?) = item?.let {
            StoredCourseItem().apply { id = it.id; title = it.title; description = it.description }
        }
    }
}

open class StoredRecipient : RealmObject(), Recipient {
    /**
     * Holds the recipient type as its enum name, since Realm cannot store the enum; the type
     * property converts in both directions.
     */
    private var typeName: String? = null
    /**
     * Looks the name up among RecipientType values and gives null when none matches, so a removed
     * constant reads as null instead of throwing as valueOf would.
     */
    override var type: RecipientType?
        get() = typeName?.let { name -> RecipientType.values().firstOrNull { it.name == name } }
        set(value) {
            typeName = value?.name
        }
    override var name: String? = null
    override var email: String? = null
    override var address: String? = null
    override var phone: String? = null
    override var role: String? = null
    override var department: String? = null
    override var id: Int? = null

    companion object {
        /**
         * A null list gives null and an empty list an empty RealmList; otherwise every recipient
         * becomes a new record in the same order, even one that is already a StoredRecipient.
         */
        fun listOf(recipients: List<Recipient>?) = recipients?.let { list ->
            RealmList<StoredRecipient>().apply {
                list.forEach {
                    add(StoredRecipient().apply {
                        type = it.type; name = it.name; email = it.email; address = it.address; phone = it.phone
                        role = it.role; department = it.department; id = it.id
                    })
                }
            }
        }
    }
}

open class StoredItemGroups : RealmObject(), ItemGroups {
    /**
     * Both lists hold StoredRecipient records; recipients and groups hand back these RealmLists
     * themselves, typed as List<Recipient>, with null kept as null.
     */
    var recipientRecords: RealmList<StoredRecipient>? = null
    var groupRecords: RealmList<StoredRecipient>? = null
    override val recipients: List<Recipient>? get() = recipientRecords
    override val groups: List<Recipient>? get() = groupRecords

    companion object {
        /**
         * Null groups give null; each list is converted on its own, so either may be null while
         * the other is set.
         */
        fun of(groups: ItemGroups?) = groups?.let {
            StoredItemGroups().apply {
                recipientRecords = StoredRecipient.listOf(it.recipients)
                groupRecords = StoredRecipient.listOf(it.groups)
            }
        }
    }
}

open class StoredRecipientLists : RealmObject(), RecipientLists {
    /**
     * Each of the twelve lists of RecipientLists has its own RealmList field; the first six are
     * read as properties and the other six through get methods, as the interface declares them.
     */
    var emailList: RealmList<String>? = null
    var groupNameList: RealmList<String>? = null
    var domainList: RealmList<String>? = null
    var tagList: RealmList<String>? = null
    var nameList: RealmList<String>? = null
    var idList: RealmList<String>? = null
    var userIdList: RealmList<String>? = null
    var groupIdList: RealmList<String>? = null
    var branchIdList: RealmList<String>? = null
    var courseIdList: RealmList<String>? = null
    var categoryIdList: RealmList<String>? = null
    var roleIdList: RealmList<String>? = null

    override val emails: List<String>? get() = emailList
    override val groupNames: List<String>? get() = groupNameList
    override val domains: List<String>? get() = domainList
    override val tags: List<String>? get() = tagList
    override val names: List<String>? get() = nameList
    override val ids: List<String>? get() = idList
    override fun getUserIds(): List<String>? = userIdList
    override fun getGroupIds(): List<String>? = groupIdList
    override fun getBranchIds(): List<String>? = branchIdList
    override fun getCourseIds(): List<String>? = courseIdList
    override fun getCategoryIds(): List<String>? = categoryIdList
    override fun getRoleIds(): List<String>? = roleIdList

    companion object {
        /**
         * Copies into a new RealmList; null stays null and an empty list stays empty, so an absent
         * list and an empty one remain distinct.
         */
        private fun strings(values: List<String>?) = values?.let { RealmList<String>().apply { addAll(it) } }

        fun of(lists: RecipientLists?) = lists?.let {
            StoredRecipientLists().apply {
                emailList = strings(it.emails); groupNameList = strings(it.groupNames); domainList = strings(it.domains)
                tagList = strings(it.tags); nameList = strings(it.names); idList = strings(it.ids)
                userIdList = strings(it.getUserIds()); groupIdList = strings(it.getGroupIds())
                branchIdList = strings(it.getBranchIds()); courseIdList = strings(it.getCourseIds())
                categoryIdList = strings(it.getCategoryIds()); roleIdList = strings(it.getRoleIds())
            }
        }
    }
}

open class StoredComment : RealmObject(), Comment {
    /**
     * id is a plain field here, not a primary key; replies are reached through the commentRecords
     * list of the StoredDiscussion that holds them.
     */
    override var id: Int = 0
    override var replyCount: Int? = null
    override var timestamp: Int? = null
    override var parentId: Int? = null
    var courseItemRecord: StoredCourseItem? = null
    override val courseItem: CourseItem? get() = courseItemRecord
    var body: String? = null
    var senderRecord: StoredSender? = null
    var subtitleText: String? = null
    var detailText: String? = null
    var deleted: Boolean? = null
    var numberValue: Int? = null
    var expiryTime: Int? = null

    override fun text() = body
    override fun sender(): MessageSender? = senderRecord
    override fun subtitle() = subtitleText
    override fun detail() = detailText
    override fun isDeleted() = deleted
    override fun number() = numberValue
    override fun getExpiresAt() = expiryTime

    companion object {
        /**
         * Copies every value of a non-null comment without checking whether it is already stored;
         * the sender and course item always become new records through their builders.
         */
        fun of(comment: Comment) = StoredComment().apply {
            id = comment.id; replyCount = comment.replyCount; timestamp = comment.timestamp; parentId = comment.parentId
            courseItemRecord = StoredCourseItem.of(comment.courseItem); body = comment.text()
            senderRecord = StoredSender.of(comment.sender()); subtitleText = comment.subtitle()
            detailText = comment.detail(); deleted = comment.isDeleted(); numberValue = comment.number()
            expiryTime = comment.getExpiresAt()
        }
    }
}

open class StoredDiscussion : RealmObject(), Discussion {
    /**
     * The primary key: insertOrUpdate replaces the row with the same id instead of adding a second
     * one, which is how saves overwrite topics.
     */
    @PrimaryKey
    override var id: Int = 0
    override var timestamp: Int? = null
    override var title: String? = null
    /**
     * body and keyText are non-null and start empty, so text and key never read as null.
     */
    var body: String = ""
    var senderRecord: StoredSender? = null
    /**
     * Starts as an empty RealmList; the comments setter clears and refills this list in place
     * instead of assigning a new one.
     */
    var commentRecords: RealmList<StoredComment> = RealmList()
    var labelText: String? = null
    var subtitleText: String? = null
    var detailText: String? = null
    var positionValue: Int? = null
    /**
     * What isFlagged reports; RealmDiscussionDataSource.fetchPage writes the subscription state
     * into it.
     */
    var flagged: Boolean? = null
    var visibilityName: String? = null
    var countValue: Int? = null
    var keyText: String = ""
    var itemGroupsRecord: StoredItemGroups? = null
    var noteText: String? = null
    var numberValue: Int? = null
    var recipientListsRecord: StoredRecipientLists? = null
    var courseItemRecord: StoredCourseItem? = null
    var expiryTime: Int? = null

    override var comments: List<Comment>?
        get() = commentRecords
        set(value) {
            // Clearing first makes each assignment a full replacement; null leaves the list empty
            // rather than null, so the getter never returns null.
            commentRecords.clear()
            // A StoredComment is added as it is and any other comment is copied with
            // StoredComment.of; setting one stored and two plain comments, for example, leaves
            // three records in that order.
            value?.forEach { commentRecords.add(it as? StoredComment ?: StoredComment.of(it)) }
        }

    /**
     * These update methods change single fields in place; on a record managed by Realm they have
     * to run inside a write transaction.
     */
    override fun updateText(value: String) {
        body = value
    }
    override fun text() = body
    override fun sender(): MessageSender? = senderRecord
    override fun label() = labelText
    override fun subtitle() = subtitleText
    override fun detail() = detailText
    override fun position() = positionValue
    override fun isFlagged() = flagged
    override fun visibility() = visibilityName?.let { name -> Visibility.values().firstOrNull { it.name == name } }
    override fun count() = countValue
    override fun key() = keyText
    override fun itemGroups(): ItemGroups? = itemGroupsRecord
    override fun updatePosition(value: Int?) {
        positionValue = value
    }
    override fun note() = noteText
    override fun number() = numberValue
    override fun updateLabel(value: String) {
        labelText = value
    }
    override fun updateDetail(value: String) {
        detailText = value
    }
    override fun updateCount(value: Int?) {
        countValue = value
    }
    override fun recipientLists(): RecipientLists? = recipientListsRecord
    override fun courseItem(): CourseItem? = courseItemRecord
    override fun getExpiresAt() = expiryTime

    companion object {
        /** The store's record of [discussion], with every value copied. */
        fun of(discussion: Discussion) = discussion as? StoredDiscussion ?: StoredDiscussion().apply {
            // A discussion that is already a StoredDiscussion comes back unchanged; any other is
            // copied into a fresh record, with comments assigned through the setter so each reply
            // becomes a StoredComment.
            id = discussion.id; timestamp = discussion.timestamp; title = discussion.title; body = discussion.text()
            senderRecord = StoredSender.of(discussion.sender()); comments = discussion.comments
            labelText = discussion.label(); subtitleText = discussion.subtitle(); detailText = discussion.detail()
            positionValue = discussion.position(); flagged = discussion.isFlagged()
            visibilityName = discussion.visibility()?.name; countValue = discussion.count(); keyText = discussion.key()
            itemGroupsRecord = StoredItemGroups.of(discussion.itemGroups()); noteText = discussion.note()
            numberValue = discussion.number(); recipientListsRecord = StoredRecipientLists.of(discussion.recipientLists())
            courseItemRecord = StoredCourseItem.of(discussion.courseItem()); expiryTime = discussion.getExpiresAt()
        }
    }
}
