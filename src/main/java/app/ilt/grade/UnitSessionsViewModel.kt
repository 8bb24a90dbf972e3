/*
 * Holds the sessions of one unit and turns register and unregister clicks and reloads into Result
 * streams. Clicks go through actions to the repository's getContentFilter, and reloads go through
 * loadItems mapped by UnitSessionMapper, both on the io scheduler. Results land in handleResult,
 * where a Success replaces the shared State's unit info and a Failure is pushed to an error
 * subject. Both actions and reload take the course id from that stored info, so until a Success
 * carrying unit info is handled they give only Failure(UNKNOWN) or nothing. UnitInfo.fromUnit
 * derives one SessionStatus from the outline and completion status and hands it to every session.
 */
package app.ilt.grade

import app.auth2.ContentRepository
import app.callbacks2.ErrorMapper
import app.rx2.SharedStream
import app.schedulers.SchedulerProvider
import app.time.currentTimeSeconds
import app.timer.CountdownController
import app.ui.BottomSheet
import course.model.CompletionStatus
import course.model.Outline
import course.model.RegistrationAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class UnitSessionsViewModel(
    private val schedulers: SchedulerProvider,
    @JvmField
    val useCase: ContentRepository
) : CountdownController() {

    /**
     * Mutable shared state whose unitInfo is set only in handleResult and read by actions and
     * reload.
     */
    var state: State = State()

    val actions = createTask<ActionInfo, Result>(action = { action ->
        if (action.sessionId != null && action.unitId != null) {
            state.unitInfo?.let {

                val sessionId = action.sessionId
                val unitId = action.unitId
                val courseId = it.courseId

                // The repository's reply goes through ErrorMapper for this unit and course, and is
                // both subscribed and observed on the io scheduler.
                useCase
                        .getContentFilter(sessionId, unitId, action.action)
                        .flatMap(ErrorMapper(this, unitId, courseId))
                        .observeOn(schedulers.io())
                        .subscribeOn(schedulers.io())

            } ?: Observable.just<Result>(Result.Failure(ErrorType.UNKNOWN))
        } else {
            Observable.just<Result>(Result.Failure(ErrorType.UNKNOWN))
        }
    })

    /** The unit whose sessions are shown. */
    val course get() = host

    /** The action processor of the session clicks: register / unregister through [actions]. */
    val actionProcessor get() = actions

    /**
     * Loads the unit again and gives its sessions as a Success; nothing while no unit is shown.
     */
    fun reload(): Observable<Result> {
        val unitId = host?.id ?: return Observable.empty()
        // Empty until a Success with unit info has passed through handleResult.
        val courseId = state.unitInfo?.courseId ?: return Observable.empty()
        return useCase.loadItems(unitId, courseId, true)
                .map(UnitSessionMapper(courseId))
                .subscribeOn(schedulers.io())
    }

    /**
     * Keeps a Success's unit info and gives its sessions; a Failure goes to [errors] and the
     * sessions shown stay.
     */
    fun handleResult(result: Result, errors: BehaviorSubject<ErrorType>): List<IltSession> {
        // A Success with null unit info clears the stored info, so the returned list is then
        // empty.
        when (result) {
            is Result.Success -> state.unitInfo = result.unitInfo
            is Result.Failure -> errors.onNext(result.error)
        }
        return state.unitInfo?.sessions ?: emptyList()
    }

    /**
     * The kinds of failure a Result.Failure carries to the error subject.
     */
    enum class ErrorType {
        UNKNOWN,
        INVALID_ACTION,
        SESSION_FULL,
        SESSION_EXPIRED,
        USER_NOT_IN_SESSION,
        INVALID_PERMISSION
    }

    sealed class Result {
        class Success(val unitInfo: UnitInfo?) : Result()
        class Failure(val error: ErrorType) : Result()
    }

    data class ActionInfo(
            val sessionId: Int?,
            val unitId: Int?,
            val action: RegistrationAction
    )

    @Suppress("EqualsOrHashCode")
    data class State(var unitInfo: UnitInfo? = null, var sheetState: BottomSheet.BottomSheetState? = null)

    @Suppress("EqualsOrHashCode")
    data class Output(
            val sessions: SharedStream<List<IltSession>>,
            val errors: SharedStream<ErrorType>,
            val isLoading: SharedStream<Boolean>
    )

    /** The unit page resolver's name for [UnitInfo.fromUnit]. */
    object SessionInfo {
        fun fromUnit(unit: Outline?, courseId: Int, completionStatus: CompletionStatus?): UnitInfo =
            UnitInfo.fromUnit(unit, courseId, completionStatus)
    }

    data class UnitInfo(
            val sessions: List<IltSession>,
            val courseId: Int,
            val status: SessionStatus,
            val registeredSession: IltSession?
    ) {
        companion object {
            fun fromUnit(unit: Outline?, courseId: Int, completionStatus: CompletionStatus?): UnitInfo {
                // Checks run in order and the first match wins, so grading outranks registration;
                // a graded unit with no grade gives score 0 and empty comments.
                val status = when {
                    unit != null && unit.isGraded() && completionStatus == CompletionStatus.completed -> {
                        val score = unit.getGrade()
                        SessionStatus.PassedStatus(score?.getScore() ?: 0, score?.getComments() ?: "")
                    }

                    unit != null && unit.isGraded() && completionStatus == CompletionStatus.failed -> {
                        val score = unit.getGrade()
                        SessionStatus.NotPassedStatus(score?.getScore() ?: 0, score?.getComments() ?: "")
                    }

                    // The registered session counts as completed 15 minutes after its start,
                    // or right away when it has no start time
                    unit != null && unit.hasRegisteredSession() && unit.registeredSession()?.let { session ->
                        session.startTime()?.let { it + 60 * 15 < currentTimeSeconds() } ?: true
                    } ?: false -> {
                        // E.g. with start 1000, clock 1900 gives 1900 < 1900, which is false, so
                        // JoinStatus; clock 1901 gives CompletedStatus.
                        SessionStatus.CompletedStatus
                    }

                    // Also reached when hasRegisteredSession is true but registeredSession() gives
                    // null.
                    unit != null && unit.hasRegisteredSession() -> {
                        SessionStatus.JoinStatus
                    }

                    else -> SessionStatus.RegisterStatus
                }

                // The unit's sessions in their stored order; a null unit or session list gives an
                // empty list.
                val sessions = unit?.let { outline ->
                    outline
                            .getSessions()
                            ?.map { IltSession.fromSession(it, status) }
                } ?: listOf()

                // Null when unit is null or no session is registered.
                val registeredSession = unit?.let { o -> o.registeredSession()?.let { IltSession.fromSession(it, status) } }

                // Every listed session and the registered session carry the same unit status.
                return UnitInfo(sessions, courseId, status, registeredSession)
            }
        }
    }

}
