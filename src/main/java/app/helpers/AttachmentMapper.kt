package app.helpers

import data.realm.RealmUnit
import data.realm.RealmUnitItem
import io.realm.Realm
import messaging.Message2
import messaging.MessageFolder

/** Stored messages as the message folders hand them out, and messages in their stored form. */
object AttachmentMapper {

    /** The stored message as a message (a RealmUnit is one); [realm] is the store it was read from. */
    @JvmStatic
    fun toDomain(unit: RealmUnit, realm: Realm?): Message2 = unit

    /** The message as a new stored record, in [folder] (its own folder when null). */
    @JvmStatic
    fun toRealmUnit(message: Message2, folder: MessageFolder?): RealmUnit = RealmUnit().apply {
        id = message.id
        subject = message.title
        body = message.getBody()
        preview = message.getPreview()
        timestamp = message.timestamp
        _folder = (folder ?: message.getFolder())?.toString()
        if (message is RealmUnit) {
            priority = message.priority
            viewed = message.viewed
            sent = message.sent
            formattedTimestamp = message.formattedTimestamp
            parentId = message.parentId
            sender = message.sender
            recipients = message.recipients
            attachment = message.attachment
        } else {
            priority = message.isImportant()?.let { if (it) 1 else 0 }
            sender = message.getSender()?.let { s -> RealmUnitItem().apply { id = s.id; title = s.nameFormatted } }
        }
    }
}
