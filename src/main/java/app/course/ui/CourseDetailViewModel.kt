package app.course.ui

import app.auth2.LessonRepository
import app.callbacks2.RefreshResultConsumer
import app.callbacks2.UnitActionHandler
import app.html.SheetBehaviorState
import app.mapping.ActionDispatcher
import app.repository.CourseRepository
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.schedulers.SchedulerProvider
import app.streams.combine
import app.ui2.TaskViewModel
import app.unit.UnitState
import app.util.optional.Nullable
import app.util2.Tracker
import course.model.AccessState
import course.progress.Course
import navigation.FragmentNavigator
import resume.CourseResumeState
import java.util.concurrent.TimeUnit

/**
 * Loads a course and its units for [CourseUnitListFragment].
 */
class CourseDetailViewModel(
    var crashLog: Tracker,
    var router: FragmentNavigator,
    var schedulers: SchedulerProvider,
    var useCase: LessonRepository,
) : TaskViewModel() {

    /**
     * Optional listener taking a Course. It stays null until assigned.
     */
    var courseCallback: ((Course) -> Unit)? = null

    @JvmField
    var courseRepository: CourseRepository? = null

    @JvmField
    var course: Course? = null

    /**
     * Empty until a load supplies units.
     */
    @JvmField
    var units: List<UnitState> = emptyList()

    /**
     * Null means no unit is selected.
     */
    @JvmField
    var selectedUnitId: Int? = null

    @JvmField
    var screen: RefreshParams? = null

    /**
     * Data class containing a course and list of units.
     */
    data class CourseAndUnits(val course: Course, val units: List<UnitState>)

    /**
     * A unit together with its index in the list.
     */
    data class UnitItemAndIndex(val unit: UnitState, val index: Int)

    /**
     * A unit's access status together with its index in the list.
     */
    data class UnitAccessStatusAndIndex(val accessStatus: AccessState, val index: Int)

    /**
     * Parameters of a refresh of the course and its units.
     */
    data class RefreshParams(
        var reloadUnits: Boolean = false,
        var isFirstAppearance: Boolean = false
    ) : SheetBehaviorState(false, false)

    /**
     * Current state of the screen: the course, the selected tab, the refresh
     * parameters, the resume state and the open sheet.
     */
    data class State(
        var courseId: Int = -1,
        var currentTabIndex: Int = 0,
        var refreshParams: RefreshParams = RefreshParams(),
        var courseResumeState: CourseResumeState = CourseResumeState.ResumeStateNone,
        var hasLoggedCourse: Boolean = false,
        var sheet: CourseUnitListFragment.ClearContentSheetState? = null
    )

    /**
     * One mutable State per view model. Handlers such as ParamsResetHandler change its
     * refreshParams in place.
     */
    @JvmField
    val state = State()

    /**
     * Stream of refresh params. ProceedToUnitRelay feeds params into the fragment's refresh
     * subject.
     */
    @JvmField
    val output = gm.b_2<RefreshParams>()

    @JvmField
    val errors = ErrorSubject()

    /**
     * Stream of Boolean refresh requests.
     */
    @JvmField
    val refreshRequests = gm.b_2<Boolean>()

    /**
     * Loads the course and its units for the given refresh parameters.
     */
    @JvmField
    val stateStore = taskOf<RefreshParams, CourseAndUnits> { refreshParams ->
        val errorSubject = ErrorSubject()
        /**
         * Passed to UnitActionHandler as its second argument.
         */
        val previous = gn.s_2()
        /**
         * Loads the course stored in state.courseId, which is -1 until set. forceRefresh is passed
         * on to getLesson.
         */
        val loaded = useCase.getLesson(state.courseId, refreshParams.forceRefresh)
            .combine(errorSubject)
            .n(UnitActionHandler(this@CourseDetailViewModel, previous, 4))
            .n(ActionDispatcher(this@CourseDetailViewModel, 2))
        /**
         * The 50 ms delay applies only on first appearance when a course is already held.
         */
        val source = if (refreshParams.isFirstAppearance && course != null) {
            loaded.e(50L, TimeUnit.MILLISECONDS, fm.a_2.a)
        } else {
            // Every other load passes through without delay.
            loaded
        }
        /**
         * Each result is handed to RefreshResultConsumer together with the params that started
         * this load.
         */
        source.h(
            RefreshResultConsumer(this@CourseDetailViewModel, refreshParams, 1),
            ql.a_2.d,
            ql.a_2.c,
            ql.a_2.c
        )
    }

    /**
     * Streams consumed by the UI.
     */
    data class Output(
        val placeholderCourse: Course?,
        val courseAndUnits: SharedStream<Unit, CourseAndUnits>,
        val reloadAllUnits: SharedStream<Unit, Unit>,
        val isLoading: SharedStream<Unit, Boolean>,
        val proceedToUnit: SharedStream<Unit, UnitAccessStatusAndIndex>,
        val clearUnit: SharedStream<Unit, UnitItemAndIndex>,
        val error: SharedStream<Unit, Nullable<Throwable>>
    )
}
