/*
 * Carries a new discussion reply to send. The attachment goes out as an Int, not as the
 * UploadedAttachmentJson that a received reply holds.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

class DiscussionReplyToSendJson {
    @JvmField var lastId: Int? = null
    @JvmField var topicId: Int? = null
    @JvmField var parentId: Int? = null
    @JvmField var content: String? = null
    @JvmField var label: String? = null
    @JvmField var attachment: Int? = null
}
