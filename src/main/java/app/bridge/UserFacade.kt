package app.bridge

import app.auth2.UserService
import app.mapping.ResponseHandler
import app.mapping.StepDispatcher
import app.network2.ApiSession
import profile.Profile
import app.repository.UsersRepository
import app.training.stats.CourseList
import app.training.stats.StatSection
import app.util.optional.Nullable
import app.util2.AppVersionProvider
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import io.reactivex.rxjava3.core.Observable
import unit.PlaybackControl
import unit.UnitController

class UserFacade(
    private val domainManager: ApiSession,
    private val userSession: UnitController,
    private val usersRepository: UsersRepository,
    private val contentAndProgressSynchronizer: PlaybackControl,
    private val appVersionProvider: AppVersionProvider
) : UserService {

    /**
     * Stops the user session, which is the same call AccountFacade.logout makes.
     */
    override fun refreshSession() {
        userSession.stop()
    }

    override fun getUserEvents(userId: Int): Observable<MutableList<UserEvent>> =
        usersRepository.getUserEvents(userId).map(ResponseHandler.EVENT_LIST_MAPPER)

    override fun getCourseDetails(request: Int): Observable<Profile> =
        usersRepository.getCourseDetails(request)

    override fun getAppVersion(): String = appVersionProvider.getAppVersion()

    /**
     * Returns the stored username as the token.
     */
    override fun getUserToken(): String = domainManager.getUsername()

    /**
     * A null domain is sent to the repository as an empty string.
     */
    override fun fetchResults(
        domain: String?,
        field: Int,
        format: Int?,
        type: Int?
    ): Observable<CourseList> =
        usersRepository.fetchResults(domain ?: "", field, format, type)

    override fun getEnrollments(refreshRequested: Boolean): Observable<Nullable<Profile>> =
        usersRepository.getUsers(refreshRequested).map(StepDispatcher.STEP_15)

    override fun clearUserData() {
        userSession.setFlags(true, true)
    }

    /**
     * Stops only the synchronizer. The user session is left running.
     */
    override fun onSessionEnded() {
        contentAndProgressSynchronizer.stop()
    }

    override fun getUserProfile(): Observable<StatSection> =
        usersRepository.getUserProfile()

    override fun getTests(): Observable<Nullable<Profile>> =
        userSession.getResult().hide()
}
