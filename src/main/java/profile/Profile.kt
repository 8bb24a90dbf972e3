package profile

import app.gamification.GamificationInfo
import app.model3.GradeRecord
import app.profile.ProfilePermissions

/**
 * The signed-in user's (or a domain user's) profile, as the `profile` and `domainUser` endpoints
 * give it. Every field but the id may be missing.
 */
class Profile(
    val id: Int = 0,
    val login: String? = null,
    val name: String? = null,
    val surname: String? = null,
    val nameFormatted: String? = null,
    val email: String? = null,
    val description: String? = null,
    val avatar: String? = null,
    val role: String? = null,
    val gamification: GamificationInfo? = null,
    val courseProgress: GradeRecord? = null,
    val certificationsCount: Int? = null,
    val dateFormat: String? = null,
    val loginKey: String? = null,
    val systemTime: Long? = null,
    val permissions: ProfilePermissions? = null,
    private val settings: ProfileSettings? = null,
    val terms: String? = null,
    @get:JvmName("isTermsAccepted")
    val termsAccepted: Boolean? = null
) {

    /** The formatted name, else name and surname; null when the profile has no name at all. */
    fun displayName(): String? =
        nameFormatted ?: listOfNotNull(name, surname).joinToString(" ").ifEmpty { null }

    fun getSettings(): ProfileSettings? = settings

    /** Null when the server said nothing of terms. */
    fun hasTerms(): Boolean? = terms?.isNotEmpty()
}
