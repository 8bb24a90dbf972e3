/*
 * Implements UserService over the API session, the unit controller, the users repository, the
 * playback control and the app version provider. User events and user search results are rebuilt
 * into app types. Profile lookups convert repository JSON with toProfile and wrap the result in
 * Nullable wherever the user may be absent. refreshSession stops the unit controller,
 * onSessionEnded stops the playback control, and clearUserData sets both controller flags.
 */
package app.bridge

import app.auth2.UserService
import app.network2.ApiSession
import app.profile.Profile
import app.repository.UsersRepository
import app.training.stats.CourseList
import app.training.stats.CourseRef
import com.ixnolor.android.core.platform.data.entities.generated.user.UserProfileJson
import data.local.toProfile
import eventmodel.EventType
import app.training.stats.StatSection
import app.util.optional.Nullable
import app.util2.AppVersionProvider
import com.ixnolor.android.core.domain.entities.user.responses.UserEvent
import kl.Observable
import unit.PlaybackControl
import unit.UnitController
import app.mapping.ResponseHandler

class UserFacade(
    private val domainManager: ApiSession,
    private val userSession: UnitController,
    private val usersRepository: UsersRepository,
    private val contentAndProgressSynchronizer: PlaybackControl,
    private val appVersionProvider: AppVersionProvider
) : UserService {

    override fun refreshSession() {
        userSession.stop()
    }

    /**
     * A response whose event list is null yields an empty list instead of an error.
     */
    override fun getUserEvents(userId: Int): Observable<MutableList<UserEvent>> =
        usersRepository.getUserEvents(userId).map { response ->
            response.events.orEmpty().map {
                // The event type matches an EventType entry only by its exact name, which is
                // case-sensitive. An unknown type leaves event_type null.
                UserEvent(
                    event_id = it.id,
                    event_type = EventType.entries.firstOrNull { type -> type.name == it.type },
                    user_id_from = it.userId,
                    user_name_from = it.userName,
                    // The event is the user's own: they are its subject, and the object it names is its course, unit or badge.
                    user_id_to = it.userId,
                    timestamp = it.timestamp,
                    arguments = UserEvent.Arguments(courseName = it.objectName, unitName = it.objectName, badgeName = it.objectName)
                )
            }.toMutableList()
        }

    override fun getCourseDetails(request: Int): Observable<Profile> =
        usersRepository.getCourseDetails(request).map { it.toProfile() }

    override fun getAppVersion(): String = appVersionProvider.getAppVersion()

    override fun getUserToken(): String = domainManager.getUsername()

    override fun fetchResults(
        domain: String,
        field: Int,
        format: Int?,
        type: Int?
    ): Observable<CourseList> =
        usersRepository.fetchResults(domain, field, format, type).map { response ->
            // A domain user as the users list shows them: the name (its initial heads the
            // section), the avatar, the id.
            val users = response.users.orEmpty().map { user ->
                object : CourseRef {
                    override val title = user.nameFormatted.orEmpty()
                    // A user without an id gets id 0, so several such users share that id.
                    override val id = user.id ?: 0
                    override val description = user.nameFormatted.orEmpty()
                    override val slug = user.avatar.orEmpty()
                }
            }
            // Users are listed in the order the response gives them.
            object : CourseList {
                override val courses: List<CourseRef> = users
            }
        }

    /**
     * A result with no user is still emitted, as an empty Nullable.
     */
    override fun getEnrollments(refreshRequested: Boolean): Observable<Nullable<Profile>> =
        usersRepository.getUsers(refreshRequested).map { Nullable(it.value?.toProfile()) }

    override fun clearUserData() {
        userSession.setFlags(true, true)
    }

    override fun onSessionEnded() {
        contentAndProgressSynchronizer.stop()
    }

    override fun getUserProfile(): Observable<StatSection> =
        usersRepository.getUserProfile()

    /**
     * A result value that is not a UserProfileJson becomes an empty Nullable through the safe
     * cast, rather than causing an error.
     */
    override fun getTests(): Observable<Nullable<Profile>> =
        userSession.getResult().map { Nullable((it.value as? UserProfileJson)?.toProfile()) }
}
