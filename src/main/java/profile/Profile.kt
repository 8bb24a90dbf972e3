package profile

import app.gamification.GamificationInfo
import app.profile.ProfilePermissions
import course.GradeInfo

/**
 * The signed-in user's (or a domain user's) profile, as the `profile` and `domainUser` endpoints
 * give it. Every field but the id may be missing.
 */
interface Profile {
    val id: Int
    val login: String? get() = null
    val name: String? get() = null
    val surname: String? get() = null
    val nameFormatted: String? get() = null
    val email: String? get() = null
    val description: String? get() = null
    val avatar: String? get() = null
    val role: String? get() = null
    val gamification: GamificationInfo? get() = null
    val courseProgress: GradeInfo? get() = null
    val certificationsCount: Int? get() = null
    val dateFormat: String? get() = null
    val loginKey: String? get() = null
    val systemTime: Long? get() = null
    val permissions: ProfilePermissions? get() = null
    val terms: String? get() = null
    val active: Boolean? get() = null

    fun isTermsAccepted(): Boolean? = null

    fun getSettings(): ProfileSettings?

    /** The formatted name, else name and surname; null when the profile has no name at all. */
    fun displayName(): String? =
        nameFormatted ?: listOfNotNull(name, surname).joinToString(" ").ifEmpty { null }

    /** Null when the server said nothing of terms. */
    fun hasTerms(): Boolean? = terms?.isNotEmpty()

    /** The profile's own web page, opened in the app's web view; null when the server gives none. */
    val profileUrl: String? get() = null

    /** The address whose response sets the user's web session cookies; null when the server gives none. */
    val sessionUrl: String? get() = null
}
