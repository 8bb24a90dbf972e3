package course.model

/**
 * An instructor as the Realm copy (MiscUtils.mapToInfo) reads it: id, name, title, avatar URL and
 * email. Only the id is non-null.
 */
interface NamedEntity {
    val id: Int
    val name: String?
    fun readTitle(): String?
    fun readAvatarUrl(): String?
    fun readEmail(): String?

    /** The name shown for the person (instructor, sender). */
    val fullName: String? get() = name

    val avatar: String? get() = readAvatarUrl()
}
