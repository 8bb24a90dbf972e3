package app.auth2

import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import app.util.optional.Nullable
import profile.Profile
import reactive.Observable
import app.training.stats.CourseList
import app.training.stats.StatSection

/**
 * Contains operations for fetching user data.
 */
interface UserService {

    /**
     * Refreshes the current user session.
     */
    fun refreshSession()

    /**
     * @param id [Int]
     * @return [Observable] of a [List] of [UserEvent].
     */
    fun getUserEvents(id: Int): Observable<MutableList<UserEvent>>

    /**
     * @param id [Int]
     * @return [Observable] of a [Profile]
     */
    fun getCourseDetails(id: Int): Observable<Profile>

    /**
     * @return [String] containing the app version
     */
    fun getAppVersion(): String

    /**
     * @return [String] containing the user token
     */
    fun getUserToken(): String

    /**
     * @param path [String]
     * @param selection [Int]
     * @param lastUserId [Int]
     * @param order [Int]
     * @return [Observable] of a [CourseList]
     */
    fun fetchResults(path: String, selection: Int, lastUserId: Int? = null, order: Int? = null): Observable<CourseList>

    /**
     * @param filter [Boolean]
     * @return [Observable] of a [Nullable] containing a [Profile]
     */
    fun getEnrollments(filter: Boolean): Observable<Nullable<Profile>>

    /**
     * Clears any user data
     */
    fun clearUserData()

    /**
     * Called when a session ends
     */
    fun onSessionEnded()

    /**
     * @return [Observable] of a [StatSection]
     */
    fun getUserProfile(): Observable<StatSection>

    /**
     * @return [Observable] of a [Nullable] containing a [Profile]
     */
    fun getTests(): Observable<Nullable<Profile>>
}
