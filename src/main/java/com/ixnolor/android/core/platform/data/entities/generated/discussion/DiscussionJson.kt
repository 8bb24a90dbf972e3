package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson

class DiscussionJson {
    @JvmField var id: Int = 0
    @JvmField var title: String? = null
    @JvmField var body: String? = null
    @JvmField var preview: String? = null
    @JvmField var courseId: Int? = null
    @JvmField var timestamp: Long? = null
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
}
