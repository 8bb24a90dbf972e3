package app.courses.ui

import model.Course
import app.html.SheetBehaviorState
import navigation.FragmentNavigator
import app.schedulers.SchedulerProvider
import app.ui.ImageLoader
import app.ui2.TaskViewModel
import app.ui2.TaskViewModel.Task
import app.auth2.CourseListProvider
import app.auth2.LessonRepository
import app.util2.Tracker
import course.model.AccessState
import app.rx2.SharedStream
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

class CourseListViewModel(crashLog: Tracker, private val schedulers: SchedulerProvider, private val imageLoader: ImageLoader, val router: FragmentNavigator, private val useCase: CourseListProvider, val unitListUseCase: LessonRepository) : TaskViewModel() {
    @JvmField var lastReloadCount = 0
    var selectedCourseId: Int? = null
    @JvmField
    var courses: List<Course> = listOf()
    @JvmField val state = State()
    /**
     * Starts with the default sort, NAME; every task run emits the sort of its params.
     */
    var sortSubject: BehaviorSubject<SortOrder> = BehaviorSubject.createDefault(state.refreshParams.sort)

    val courseLoader: Task<RefreshParams, List<Course>>

    data class AccessStatusAndCourse(val unitAccessStatus: AccessState, val courseItem: Course)

    init {
        // Params are saved to state and the sort is emitted before loading starts, so observers
        // see the new sort even if the load fails.
        // Loads run one after another: an earlier load that answered late stored its older courses
        // over a reload's, and the list showed them.
        courseLoader = createTask(TaskModel.CONCATMAP) { params ->
            state.refreshParams = params
            sortSubject.onNext(state.refreshParams.sort)
            // Cached courses are reused unless a reload is requested
            val req = if (!params.reload && courses.isNotEmpty()) {
                // The cached list still goes through sortCourses, so a new sort reorders it
                // without calling getCourses.
                Observable.just(courses).subscribeOn(schedulers.io())
            } else {
                // Only fresh results replace the cache; an empty cached list always leads to
                // getCourses.
                useCase.getCourses(params.reload)
                        .subscribeOn(schedulers.io())
                        .map<List<Course>> { it }
                        .doOnNext { courses = it }
            }
            req.map { sortCourses(it, params) }
        }
        crashLog.trackError("SCREEN: Course list")
    }

    /** layoutType is the list's layout as a number (1 list, 2 grid), as the layout toggle reads it. */
    data class State(@JvmField var layoutType: Int = 1, var sortMenuOpen: Boolean = false, var refreshParams: RefreshParams = RefreshParams()) {
        var layoutMode: DisplayMode
            get() = if (layoutType == 2) DisplayMode.GRID else DisplayMode.LIST
            set(value) {
                layoutType = if (value == DisplayMode.GRID) 2 else 1
            }
    }
    data class RefreshParams(
            var sort: SortOrder = SortOrder.NAME,
            var reload: Boolean = false,
            var triggeredByUser: Boolean = false,
            var isFirstAppearance: Boolean = false) : SheetBehaviorState(reload, triggeredByUser) {
        override val isSkipCollapsed: Boolean
            get() = triggeredByUser
    }

    /** Opens the details of a tapped course. */
    fun openCourse(course: Course): Course = OpenCourseDetailsAction(this)(course)

    /** The access state of a course whose resume button was tapped; an open course is opened at its unit. */
    fun accessStatusOf(course: Course): SharedStream<AccessStatusAndCourse> = CourseSelectionHandler(this)(course)

    /**
     * NAME sorts by name, STATUS by progress (most done first), CATEGORY by category and then by
     * name, so each category is one run under its header; DATE (last accessed) keeps the order the
     * server gives, which is the most recently accessed first.
     */
    private fun sortCourses(courses: List<Course>, params: RefreshParams): List<Course> = when (params.sort) {
        SortOrder.NAME -> courses.sortedBy { it.name?.lowercase() }
        SortOrder.DATE -> courses
        SortOrder.STATUS -> courses.sortedByDescending { it.progress ?: 0 }
        SortOrder.CATEGORY -> courses.sortedWith(compareBy<Course>({ it.categoryName?.lowercase() }, { it.name?.lowercase() }))
    }

    enum class SortOrder {
        NAME,
        DATE,
        STATUS,
        CATEGORY
    }

}
