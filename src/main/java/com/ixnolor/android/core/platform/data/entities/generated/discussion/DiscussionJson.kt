package com.ixnolor.android.core.platform.data.entities.generated.discussion

import app.course.model.CourseItem
import app.sharing.RecipientLists
import app.threading.Comment
import app.threading.Discussion
import app.threading.ItemGroups
import app.threading.Visibility
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson
import com.squareup.moshi.Json
import messaging.MessageSender

class DiscussionJson : Discussion {
    override var id: Int = 0
    override var title: String? = null
    @JvmField var body: String? = null
    @JvmField var preview: String? = null
    @JvmField var courseId: Int? = null
    override var timestamp: Int? = null
    @JvmField var formattedTimestamp: String? = null
    @JvmField var subscribed: Boolean? = null
    @JvmField var locked: Boolean? = null
    @JvmField var editable: Boolean? = null
    @JvmField var deletable: Boolean? = null
    @JvmField var sender: MessageSenderJson? = null
    @JvmField var recipients: MessageRecipientsJson? = null
    @JvmField var attachment: UploadedAttachmentJson? = null
    @JvmField var audienceOptions: DiscussionAudienceOptionsJson? = null
    @JvmField var replies: MutableList<DiscussionReplyJson>? = null
    @JvmField var lastActivity: Long? = null
    @JvmField var repliesAllowed: Boolean? = null
    @JvmField var replyCount: Int? = null
    /** The visibility the topic was posted with (public, private or audience), as the server keeps it. */
    @JvmField var visibility: String? = null

    // The server's topic as the app's discussion (app.threading.Discussion): each member reads or
    // writes the field it stands for (DiscussionCopyFields reads them back into this form).

    /** The replies, as the thread's comments; setting them stores each in the server's form. */
    @Json(ignore = true)
    override var comments: List<Comment>?
        get() = replies?.map { DiscussionReplyView(it) }
        set(value) {
            replies = value?.map { DiscussionReplyView.jsonOf(it) }?.toMutableList()
        }

    /** A label and a note are the app's own: the server sends none, so they stay on this copy. */
    @Transient
    private var labelText: String? = null
    @Transient
    private var noteText: String? = null

    override fun updateText(value: String) {
        body = value
    }
    override fun text(): String = body ?: ""
    override fun sender(): MessageSender? = sender?.let { DiscussionSenderView(it) }
    override fun label(): String? = labelText
    override fun subtitle(): String? = preview
    override fun detail(): String? = formattedTimestamp
    override fun position(): Int? = courseId
    override fun isFlagged(): Boolean? = subscribed

    /**
     * A private topic as the server says; otherwise everyone's when no recipients are named, else the chosen
     * audience.
     */
    override fun visibility(): Visibility? {
        if (visibility == Visibility.`private`.name) return Visibility.`private`
        val audience = recipients?.let { DiscussionRecipientsView(it) }
        return if (audience == null || audience.isEmpty()) Visibility.`public` else Visibility.audience
    }

    override fun count(): Int? = replyCount
    override fun key(): String = id.toString()
    override fun itemGroups(): ItemGroups? = audienceOptions?.let { DiscussionAudienceView(it) }
    override fun updatePosition(value: Int?) {
        courseId = value
    }
    override fun note(): String? = noteText

    /** The time of the latest activity (epoch seconds). */
    override fun number(): Int? = lastActivity?.toInt()
    override fun updateLabel(value: String) {
        labelText = value
    }
    override fun updateDetail(value: String) {
        formattedTimestamp = value
    }
    override fun updateCount(value: Int?) {
        replyCount = value
    }
    override fun recipientLists(): RecipientLists? = recipients?.let { DiscussionRecipientsView(it) }
    override fun courseItem(): CourseItem? = attachment?.let { DiscussionAttachmentView(it) }
    override fun getExpiresAt(): Int? = editableUntil(editable)
}
