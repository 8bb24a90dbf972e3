package app.repository

import app.training.stats.StatSection
import app.user.realm.ProfileRealm
import app.util.optional.Nullable
import com.ixnolor.android.core.platform.data.entities.generated.domain.DomainUsersResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.PasswordResetResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.UserEventsResponseJson
import io.reactivex.rxjava3.core.Observable
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsAcceptanceResponseJson
import com.ixnolor.android.core.platform.data.entities.generated.user.responses.TermsResponseJson

/** The users as the server tells of them, and the signed-in user's profile, kept in the store. */
interface UsersRepository {
    /** The signed-in user's profile: fetched and stored again when [refresh], else as stored. */
    fun getUsers(refresh: Boolean): Observable<Nullable<ProfileRealm>>

    /** What [userId] did lately (enrolments, completions, ...). */
    fun getUserEvents(userId: Int): Observable<UserEventsResponseJson>

    /** Another user of the domain. */
    fun getCourseDetails(userId: Int): Observable<UserProfileJson>

    /** A page of the domain's users matching [query]: after [after] when given, else before [before]. */
    fun fetchResults(query: String, limit: Int, before: Int?, after: Int?): Observable<DomainUsersResponseJson>

    /** The domain's statistics (administrators). */
    fun getUserProfile(): Observable<StatSection>

    /** Asks the server to mail a password reset to the user with this e-mail or username. */
    fun checkDomain(emailOrUsername: String?): Observable<PasswordResetResponseJson>

    /** The domain's terms of use, with whether this user accepted them. */
    fun getProfile(): Observable<TermsResponseJson>

    /** Accepts the terms of use for this user. */
    fun getSettings(): Observable<TermsAcceptanceResponseJson>
}
