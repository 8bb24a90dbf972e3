package app.helpers

import data.realm.RealmUnit
import data.realm.RealmUnitItem
import messaging.Message2
import messaging.MessageFolder

/** Messages to and from their stored form. */
object AttachmentMapper {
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

    /** A stored record as a message apart from the store (a copy), in [folder] (its own when null). */
    @JvmStatic
    fun toDomain(unit: RealmUnit, folder: MessageFolder?): Message2 = toRealmUnit(unit, folder)
}
