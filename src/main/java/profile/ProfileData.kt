/*
 * Immutable profile whose constructor defaults the id to 0 and every other field to null, so a
 * repository passes only what it has. The Profile interface's own members, displayName and
 * hasTerms, work from these fields, while active, profileUrl and sessionUrl are not overridden and
 * so stay null.
 */
package profile

import app.gamification.GamificationInfo
import app.profile.ProfilePermissions
import course.GradeInfo

/** A profile as the repositories build it from the server's or the store's profile. */
class ProfileData(
    override val id: Int = 0,
    override val login: String? = null,
    override val name: String? = null,
    override val surname: String? = null,
    override val nameFormatted: String? = null,
    override val email: String? = null,
    override val description: String? = null,
    override val avatar: String? = null,
    override val role: String? = null,
    override val gamification: GamificationInfo? = null,
    override val courseProgress: GradeInfo? = null,
    override val certificationsCount: Int? = null,
    override val dateFormat: String? = null,
    override val loginKey: String? = null,
    override val systemTime: Long? = null,
    override val permissions: ProfilePermissions? = null,
    override val terms: String? = null,
    private val termsAccepted: Boolean? = null,
    private val settings: ProfileSettings? = null
) : Profile {
    /**
     * Terms acceptance and settings are held privately and reach callers only through these two
     * functions, both null unless passed.
     */
    override fun isTermsAccepted() = termsAccepted
    override fun getSettings() = settings
}
