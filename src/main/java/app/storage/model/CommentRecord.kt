/*
 * Persists a comment as a Realm object and presents it as a Recipient, mapping email, address,
 * phone, role and department to authorName, createdAt, body, url and avatarUrl, and type to
 * rawStatus.
 */
package app.storage.model

import app.sharing.Recipient
import app.sharing.RecipientType
import io.realm.RealmObject

open class CommentRecord(
    override var id: Int? = null,
    override var name: String? = null,
    var url: String? = null,
    var avatarUrl: String? = null,
    var body: String? = null,
    var authorName: String? = null,
    var createdAt: String? = null,
    var rawStatus: String? = null
) : RealmObject(), Recipient {

    override var type: RecipientType?
        get() {
            return try {
                RecipientType.valueOf(rawStatus ?: "")
            } catch (exception: Throwable) {
                // Unknown or missing values map to null.
                null
            }
        }
        set(value) {
            // Setting null stores the text "null" rather than clearing rawStatus.
            rawStatus = value.toString()
        }

    override val email: String?
        get() = authorName

    override val address: String?
        get() = createdAt

    override val phone: String?
        get() = body

    override val role: String?
        get() = url

    override val department: String?
        get() = avatarUrl
}
