/*
 * Holds one message as read from JSON: subject, body and preview, priority, viewed and sent flags,
 * and a raw and a formatted timestamp. It also holds the sender, the recipients grouped as id
 * lists by kind, the uploaded attachments and an optional parent message id. Only id is non-null,
 * defaulting to 0.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentJson
import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientsJson

class MessageJson {
    @JvmField var id: Int = 0
    @JvmField var subject: String? = null
    @JvmField var body: String? = null
    @JvmField var preview: String? = null
    @JvmField var priority: Int? = null
    @JvmField var viewed: Boolean? = null
    @JvmField var sent: Boolean? = null
    @JvmField var timestamp: Long? = null
    @JvmField var formattedTimestamp: String? = null
    @JvmField var sender: MessageSenderJson? = null
    @JvmField var recipients: MessageRecipientsJson? = null
    @JvmField var attachments: MutableList<UploadedAttachmentJson>? = null
    @JvmField var parentId: Int? = null
}
