/*
 * Copies the fields a message row needs out of a Message2 into a flat, mutable item and swaps
 * nulls for defaults: empty strings, 0, false, "-" for missing recipients and the inbox folder.
 */
package messages

import messaging.Message2
import messaging.MessageFolder
import app.sharing.RecipientLists
import app.util.MiscUtils

class MessageItem(val message: Message2) {
    var id: Int = message.id
    var title: String = message.title ?: ""
    var body: String = message.getBody() ?: ""

    init {
        // value is read but not kept
        message.getPreview()
    }

    var important: Boolean = message.isImportant() ?: false
    var timestamp: Int = message.timestamp ?: 0
    var senderId: Int = message.getSender()?.id ?: 0
    var senderFirstName: String = message.getSender()?.nameFormatted ?: ""
    var senderLastName: String = ""
    var avatarUrl: String = message.getSender()?.avatar ?: ""

    init {
        // value is read but not kept
        message.getAttachment()?.id
    }

    var attachmentTitle: String? = message.getAttachment()?.title
    var attachmentUrl: String? = message.getAttachment()?.description
    var recipientLabel: String = message.getRecipients()?.let { MiscUtils.buildSummary(it) } ?: "-"
    var recipient: RecipientLists? = message.getRecipients()
    var folder: MessageFolder = message.getFolder() ?: MessageFolder.inbox

    /**
     * senderLastName starts empty, so by default this gives the first name alone: "Ana" + " " + ""
     * trims to "Ana".
     */
    fun senderFullName(): String = "$senderFirstName $senderLastName".trim()
    var read: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (other !is MessageItem) {
            return false
        }
        // Two items match when both id and sender id agree. Other fields, such as read or title,
        // play no part.
        return id == other.id && senderId == other.senderId
    }
}
