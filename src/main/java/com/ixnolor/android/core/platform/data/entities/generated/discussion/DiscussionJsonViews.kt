package com.ixnolor.android.core.platform.data.entities.generated.discussion

import app.course.model.CourseItem
import app.sharing.Recipient
import app.sharing.RecipientLists
import app.threading.Comment
import app.threading.ItemGroups
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson
import messaging.MessageSender

// The parts of a discussion as the server sends them, read through the app's discussion types
// (DiscussionJson is an app.threading.Discussion): each view reads and writes its JSON object.

/**
 * Whether the author may still edit or delete a post: the server says yes or no, with no end time,
 * so a yes has no end (Int.MAX_VALUE epoch seconds) and a no is null.
 */
internal fun editableUntil(allowed: Boolean?): Int? = if (allowed == true) Int.MAX_VALUE else null

/** The author: a sender without an id reads as id 0 (no author). */
class DiscussionSenderView(@JvmField val json: MessageSenderJson) : MessageSender {
    override val id: Int get() = json.id ?: 0
    override val nameFormatted: String? get() = json.nameFormatted
    override val login: String? get() = json.login
    override val userType: String? get() = json.userType
    override val avatar: String? get() = json.avatar

    companion object {
        /** [sender] in the server's form (its own JSON when it is a view of one). */
        fun jsonOf(sender: MessageSender?): MessageSenderJson? = when (sender) {
            null -> null
            is DiscussionSenderView -> sender.json
            else -> MessageSenderJson().also {
                it.id = sender.id
                it.nameFormatted = sender.nameFormatted
                it.login = sender.login
                it.userType = sender.userType
                it.avatar = sender.avatar
            }
        }
    }
}

/** The attachment: its id, its file name (title) and its address (description). */
class DiscussionAttachmentView(@JvmField val json: UploadedAttachmentJson) : CourseItem {
    override val id: Int? get() = json.score
    override val title: String get() = json.label
    override val description: String get() = json.url ?: ""

    companion object {
        /** [item] in the server's form (its own JSON when it is a view of one). */
        fun jsonOf(item: CourseItem?): UploadedAttachmentJson? = when (item) {
            null -> null
            is DiscussionAttachmentView -> item.json
            else -> UploadedAttachmentJson().also {
                it.score = item.id ?: 0
                it.label = item.title
                it.url = item.description
            }
        }
    }
}

/**
 * The audience by id. The server's lists are numbers, the app's strings; instructors' and learners'
 * courses stand in the category and role lists (as DiscussionCopyFields reads them back). The server
 * sends no e-mails, group names, domains, tags, names or plain ids: those are null.
 */
class DiscussionRecipientsView(@JvmField val json: MessageRecipientsJson) : RecipientLists {
    override val emails: List<String>? get() = null
    override val groupNames: List<String>? get() = null
    override val domains: List<String>? get() = null
    override val tags: List<String>? get() = null
    override val names: List<String>? get() = null
    override val ids: List<String>? get() = null
    override fun getUserIds(): List<String>? = json.userIds?.map { it.toString() }
    override fun getGroupIds(): List<String>? = json.groupIds?.map { it.toString() }
    override fun getBranchIds(): List<String>? = json.branchIds?.map { it.toString() }
    override fun getCourseIds(): List<String>? = json.courseIds?.map { it.toString() }
    override fun getCategoryIds(): List<String>? = json.instructorCourseIds?.map { it.toString() }
    override fun getRoleIds(): List<String>? = json.learnerCourseIds?.map { it.toString() }

    /** Whether any list names someone. */
    fun isEmpty(): Boolean = listOf(json.userIds, json.groupIds, json.branchIds, json.courseIds,
        json.instructorCourseIds, json.learnerCourseIds).all { it.isNullOrEmpty() }
}

/** The audience one may pick from: courses (as recipients) and groups. */
class DiscussionAudienceView(@JvmField val json: DiscussionAudienceOptionsJson) : ItemGroups {
    override val recipients: List<Recipient>? get() = json.courses
    override val groups: List<Recipient>? get() = json.groups
}

/**
 * A reply as a comment of the thread: parentId 0 starts a thread, number() is its discussion's id,
 * replyCount its likes and isDeleted() whether the user liked it (as DiscussionCopyFields reads them
 * back); detail() is the server's formatted time.
 */
class DiscussionReplyView(@JvmField val json: DiscussionReplyJson) : Comment {
    override fun text(): String? = json.body
    override fun sender(): MessageSender? = json.sender?.let { DiscussionSenderView(it) }
    override fun subtitle(): String? = json.preview
    override fun detail(): String? = json.formattedTimestamp
    override fun isDeleted(): Boolean? = json.liked
    override fun number(): Int? = json.discussionId
    override val id: Int get() = json.id
    override val replyCount: Int? get() = json.likeCount
    override val timestamp: Int? get() = json.timestamp?.toInt()
    override val courseItem: CourseItem? get() = json.attachment?.let { DiscussionAttachmentView(it) }
    override val parentId: Int? get() = json.parentId
    override fun getExpiresAt(): Int? = editableUntil(json.deletable)

    companion object {
        /** [comment] in the server's form (its own JSON when it is a view of one). */
        fun jsonOf(comment: Comment): DiscussionReplyJson =
            if (comment is DiscussionReplyView) comment.json else DiscussionReplyJson().also {
                it.id = comment.id
                it.body = comment.text()
                it.preview = comment.subtitle()
                it.sender = DiscussionSenderView.jsonOf(comment.sender())
                it.discussionId = comment.number()
                it.parentId = comment.parentId
                it.timestamp = comment.timestamp?.toLong()
                it.formattedTimestamp = comment.detail()
                it.deletable = comment.getExpiresAt().let { end -> end != null && System.currentTimeMillis() / 1000 < end }
                it.attachment = DiscussionAttachmentView.jsonOf(comment.courseItem)
                it.likeCount = comment.replyCount
                it.liked = comment.isDeleted()
            }
    }
}
