package app.helpers

import data.realm.RealmUnit
import io.realm.Realm
import messaging.Message2

/** Stored messages as the message folders hand them out. */
object AttachmentMapper {

    /** The stored message as a message (a RealmUnit is one); [realm] is the store it was read from. */
    @JvmStatic
    fun toDomain(unit: RealmUnit, realm: Realm?): Message2 = unit
}
