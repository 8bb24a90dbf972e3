/*
 * Carries an outgoing message in which attachments and the sender are Int ids. Its recipients use
 * MessageToSendRecipientsJson, which has different kinds than the recipients of a received
 * message.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageToSendRecipientsJson

class MessageToSendJson {
    @JvmField var subject: String? = null
    @JvmField var body: String? = null
    @JvmField var priority: Int? = null
    @JvmField var attachments: MutableList<Int>? = null
    @JvmField var recipients: MessageToSendRecipientsJson? = null
    @JvmField var sender: Int? = null
}
