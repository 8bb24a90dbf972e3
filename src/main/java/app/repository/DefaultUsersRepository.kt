package app.repository

import app.api.ApiV2Service
import app.realm.executeRealmTransaction
import app.training.stats.StatSection
import app.user.realm.ProfileRealm
import app.user.realm.UserProfilePermissionsDb
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm

/** UsersRepository over the API, with the signed-in user's profile kept in the Realm store (one ProfileRealm). */
class DefaultUsersRepository(private val api: ApiV2Service) : UsersRepository {

    override fun getUsers(refresh: Boolean): Observable<Nullable<ProfileRealm>> =
        if (!refresh) Observable.fromCallable { Nullable(stored()) }
        else api.getProfile().map { json ->
            store(json)
            Nullable(stored())
        }

    override fun getUserEvents(userId: Int): Observable<UserEventsResponseJson> = api.getUserEvents(userId)

    override fun getCourseDetails(userId: Int): Observable<UserProfileJson> = api.getUserProfile(userId)

    override fun fetchResults(query: String, limit: Int, before: Int?, after: Int?): Observable<DomainUsersResponseJson> =
        when {
            after != null -> api.getDomainUsersAfter(query, limit, after)
            before != null -> api.getDomainUsersBefore(query, limit, before)
            else -> api.getDomainUsers(query, limit)
        }

    override fun getUserProfile(): Observable<StatSection> = api.getDomainStatistics().map { it }

    override fun checkDomain(emailOrUsername: String?): Observable<PasswordResetResponseJson> =
        api.resetPassword(emailOrUsername.orEmpty())

    /** Replaces the stored profile with [json]'s. */
    private fun store(json: UserProfileJson) = executeRealmTransaction { realm ->
        realm.where(ProfileRealm::class.java).findAll().deleteAllFromRealm()
        realm.insertOrUpdate(ProfileRealm().apply {
            id = json.id ?: 0
            name = json.name
            surname = json.surname
            nameFormatted = json.nameFormatted
            email = json.email
            description = json.description
            avatar = json.avatar
            certificationsCount = json.certificationsCount
            terms = json.terms
            termsAccepted = json.termsAccepted
            permissions = json.permissions?.let { p ->
                UserProfilePermissionsDb().apply {
                    discussions = p.discussions
                    instructor = p.instructor
                }
            }
        })
    }

    private fun stored(): ProfileRealm? = Realm.getDefaultInstance().use { realm ->
        realm.where(ProfileRealm::class.java).findFirst()
    }
}
