package data.local

import app.user.realm.ProfileRealm
import com.ixnolor.android.core.domain.entities.user.UserProfile
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson

/** The signed-in user's profile kept in the local store (one ProfileRealm). Not on the main thread. */
interface ProfileDataSource {
    /** The stored profile; empty when none is stored. */
    fun getProfile(): List<ProfileRealm>

    /** Keeps [profile] (a copy kept across a store reset) as the stored profile. */
    fun save(profile: ProfileRealm)

    /** Keeps the profile the server sent as the stored profile. */
    fun save(profile: UserProfileJson)

    /** Keeps the signed-in user's profile. */
    suspend fun saveProfile(profile: UserProfile)
}
