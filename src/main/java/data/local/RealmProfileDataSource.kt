/*
 * Keeps the signed-in user's profile in the default Realm as one ProfileRealm row. getProfile
 * reads all stored rows as detached copies, and save replaces whatever is stored with the given
 * row through executeRealmTransaction. The UserProfileJson overload builds a new ProfileRealm from
 * the server's fields and passes it to that same save. saveProfile reaches it only for
 * UserProfileJson values, and toProfile maps a stored row back to ProfileData.
 */
package data.local

import app.realm.executeRealmTransaction
import app.gamification.realm.GamificationRealm
import app.user.realm.ProfileRealm
import app.user.realm.UserProfilePermissionsDb
import com.ixnolor.android.core.domain.entities.user.UserProfile
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import io.realm.Realm
import app.profile.ProfilePermissions
import profile.Profile
import profile.ProfileData

/** ProfileDataSource over the Realm store: saving replaces the one stored profile. */
class RealmProfileDataSource : ProfileDataSource {

    /**
     * copyFromRealm detaches the rows, so the list stays readable after use closes the instance;
     * with nothing stored it is empty.
     */
    override fun getProfile(): List<ProfileRealm> = Realm.getDefaultInstance().use { realm ->
        realm.copyFromRealm(realm.where(ProfileRealm::class.java).findAll())
    }

    override fun save(profile: ProfileRealm) = executeRealmTransaction { realm ->
        realm.where(ProfileRealm::class.java).findAll().deleteAllFromRealm()
        realm.insertOrUpdate(profile)
    }

    override fun save(profile: UserProfileJson) = save(ProfileRealm().apply {
        // A missing server id is stored as 0.
        id = profile.id ?: 0
        name = profile.name
        surname = profile.surname
        nameFormatted = profile.nameFormatted
        email = profile.email
        description = profile.description
        avatar = profile.avatar
        certificationsCount = profile.certificationsCount
        terms = profile.terms
        termsAccepted = profile.termsAccepted
        // A gamification object is always created, even when points, level and badges are all
        // null; badges are copied only when the list is present.
        gamification = GamificationRealm().apply {
            points = profile.points
            level = profile.level
            profile.badges?.let { badges.addAll(it) }
        }
        courseProgress = profile.courseProgress
        // When the server sends no permissions, the stored permissions stay null.
        permissions = profile.permissions?.let { p ->
            UserProfilePermissionsDb().apply {
                admin = p.admin
                users = p.users
                discussions = p.discussions
                instructor = p.instructor
            }
        }
    })

    /** The signed-in profile is the server's (UserProfileJson); another kind has nothing to keep. */
    override suspend fun saveProfile(profile: UserProfile) {
        (profile as? UserProfileJson)?.let { save(it) }
    }
}

/** The stored profile as the app reads a profile. */
fun ProfileRealm.toProfile(): Profile = ProfileData(
    id = id, name = name, surname = surname, nameFormatted = nameFormatted, email = email, description = description,
    avatar = avatar, certificationsCount = certificationsCount, terms = terms, termsAccepted = termsAccepted,
    gamification = gamification, courseProgress = courseProgress,
    permissions = permissions?.let { ProfilePermissions(admin = it.admin, instructor = it.instructor, secondaryPermission = it.discussions, canViewUsers = it.users) }
)
