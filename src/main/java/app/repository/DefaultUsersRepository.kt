/*
 * Serves user data mostly as direct API calls, with the signed-in profile stored through a
 * ProfileDataSource (Realm by default). A profile refresh saves the server's JSON and then reads
 * the store back, so both paths emit the stored form. The other calls store nothing and hand the
 * API's stream through as it is.
 */
package app.repository

import app.api.ApiV2Service
import app.training.stats.StatSection
import app.user.realm.ProfileRealm
import app.util.optional.Nullable
import data.local.ProfileDataSource
import data.local.RealmProfileDataSource
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import io.reactivex.rxjava3.core.Observable
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson

/** UsersRepository over the API, with the signed-in user's profile kept in the Realm store (one ProfileRealm). */
class DefaultUsersRepository(private val api: ApiV2Service, @JvmField val localDataSource: ProfileDataSource = RealmProfileDataSource()) : UsersRepository {

    /**
     * Without a refresh, the store is read when subscribed. An empty Nullable means no profile is
     * stored.
     */
    override fun getUsers(refresh: Boolean): Observable<Nullable<ProfileRealm>> =
        if (!refresh) Observable.fromCallable { Nullable(stored()) }
        else api.getProfile().map { json ->
            localDataSource.save(json)
            // Reads back rather than mapping the JSON, so callers always get the same type the
            // offline path gives.
            Nullable(stored())
        }

    /**
     * Passed straight to the API, with nothing stored.
     */
    override fun getUserEvents(userId: Int): Observable<UserEventsResponseJson> = api.getUserEvents(userId)

    override fun getCourseDetails(userId: Int): Observable<UserProfileJson> = api.getUserProfile(userId)

    /**
     * Picks the page direction by which cursor is set.
     */
    override fun fetchResults(query: String, limit: Int, before: Int?, after: Int?): Observable<DomainUsersResponseJson> =
        when {
            // When both cursors are set, after wins. For example, after 40 with before 10 calls
            // getDomainUsersAfter(query, limit, 40).
            after != null -> api.getDomainUsersAfter(query, limit, after)
            // When neither is set, the first page is fetched.
            before != null -> api.getDomainUsersBefore(query, limit, before)
            else -> api.getDomainUsers(query, limit)
        }

    /**
     * The identity map only re-types the stream as Observable<StatSection>.
     */
    override fun getUserProfile(): Observable<StatSection> = api.getDomainStatistics().map { it }

    /**
     * A null e-mail or username is sent as an empty string.
     */
    override fun checkDomain(emailOrUsername: String?): Observable<PasswordResetResponseJson> =
        api.resetPassword(emailOrUsername.orEmpty())

    override fun getProfile(): Observable<TermsResponseJson> = api.getTerms()

    override fun getSettings(): Observable<TermsAcceptanceResponseJson> = api.acceptTerms()

    /**
     * The first profile the data source holds, or null if it holds none.
     */
    private fun stored(): ProfileRealm? = localDataSource.getProfile().firstOrNull()
}
