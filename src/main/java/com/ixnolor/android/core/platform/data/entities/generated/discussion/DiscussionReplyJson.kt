/*
 * Holds one discussion reply as read from JSON: its body and preview, the sender, the discussion
 * and parent reply it belongs to, a raw and a formatted timestamp, a deletable flag, an uploaded
 * attachment and its like count and state. Every field but id may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.MessageSenderJson

class DiscussionReplyJson {
    @JvmField var id: Int = 0
    @JvmField var body: String? = null
    @JvmField var preview: String? = null
    @JvmField var sender: MessageSenderJson? = null
    @JvmField var discussionId: Int? = null
    @JvmField var parentId: Int? = null
    @JvmField var timestamp: Long? = null
    @JvmField var formattedTimestamp: String? = null
    @JvmField var deletable: Boolean? = null
    @JvmField var attachment: UploadedAttachmentJson? = null
    @JvmField var likeCount: Int? = null
    @JvmField var liked: Boolean? = null
}
