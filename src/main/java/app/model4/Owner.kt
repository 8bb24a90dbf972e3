/*
 * Stores a session owner's identity and contact fields in Realm and reads them back through
 * NamedEntity; unset fields read as null.
 */
package app.model4

import course.model.NamedEntity
import io.realm.RealmObject

open class Owner(
    override var id: Int = 0,
    override var name: String? = null,
    open var title: String? = null,
    open var avatarUrl: String? = null,
    open var email: String? = null,
) : RealmObject(), NamedEntity {
    override fun readTitle(): String? = title

    override fun readAvatarUrl(): String? = avatarUrl

    override fun readEmail(): String? = email
}
