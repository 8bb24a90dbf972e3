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
import course.model.DownloadState
import model.Course
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.SerialDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.jvm.internal.Ref
import navigation.FragmentNavigator
import resume.CourseResumeState
import java.util.concurrent.TimeUnit

/**
 * Loads a course and its units for [CourseUnitListFragment].
 */
class CourseDetailViewModel(
    @JvmField
    var crashLog: Tracker,
    var router: FragmentNavigator,
    var schedulers: SchedulerProvider,
    @JvmField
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
    data class CourseAndUnits(@JvmField val course: Course, @JvmField val units: List<UnitState>)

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
        @JvmField
        var reloadUnits: Boolean = false,
        var isFirstAppearance: Boolean = false,
        @JvmField
        var forceRefresh: Boolean = false
    ) : SheetBehaviorState(false, false) {
        /** The swipe refresh's setter form (CallbackAdapter kind 2); Java also reads the field. */
        fun setReloadUnits(value: Boolean) {
            reloadUnits = value
        }
    }

    /**
     * Current state of the screen: the course, the selected tab, the refresh
     * parameters, the resume state and the open sheet.
     */
    data class State(
        var courseId: Int = -1,
        var currentTabIndex: Int = 0,
        var refreshParams: RefreshParams = RefreshParams(),
        var courseResumeState: CourseResumeState = CourseResumeState.ResumeStateNone,
        @JvmField
        var tracked: Boolean = false,
        var sheet: CourseUnitListFragment.ClearContentSheetState? = null
    ) {
        /** The shared files tab's panel: whether it loads, failed or has no files. */
        val panel = Panel()
    }

    /** A tab's loading panel state. */
    class Panel {
        var isLoading = false
        var hasError = false
        var isEmpty = false
    }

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
    val output = PublishSubject.create<RefreshParams>()

    @JvmField
    val errors = ErrorSubject()

    /** The load's errors, as the details screen reads them. */
    val unitsLoader: LoadErrors get() = LoadErrors(errors)

    /** A load's errors, each as the Nullable the screen's output carries (an empty one clears the last). */
    class LoadErrors(private val subject: ErrorSubject) {
        fun errors(): SharedStream<Nullable<Throwable>> = subject.errorStream()
    }

    /** The screen's arguments (the course id) live in its state. */
    val arguments: State get() = state

    /**
     * Stream of Boolean refresh requests.
     */
    /** The refreshes the view model itself asks for (ProceedToUnitRelay's stream). */
    val refreshSubject: PublishSubject<RefreshParams> get() = output

    @JvmField
    val refreshRequests = PublishSubject.create<Boolean>()

    /** The redraws of the last loaded course's rows as its downloads go; a new load replaces them. */
    private val redraws = SerialDisposable().also { disposables.add(it) }

    /**
     * Loads the course and its units for the given refresh parameters.
     */
    @JvmField
    val stateStore = taskOf<RefreshParams, CourseAndUnits> { refreshParams ->
        val errorSubject = errors
        /**
         * Passed to UnitActionHandler as its second argument.
         */
        val previous = Ref.IntRef()
        /**
         * Loads the course stored in state.courseId, which is -1 until set. forceRefresh is passed
         * on to getLesson.
         */
        val loaded = useCase.getLesson(state.courseId, refreshParams.forceRefresh)
            .combine(errorSubject)
            .map(UnitActionHandler(this@CourseDetailViewModel, previous, 4))
            .map(ActionDispatcher(this@CourseDetailViewModel, 2))
            .map { it as CourseAndUnits }
            .map { withDownloads(it) }
            // the load ends here (the screen's loading state with it); the rows are drawn again as downloads start and end
            .doOnNext { shown -> redraws.set(useCase.getLessonSummary(state.courseId).toObservable().skip(1).subscribe { redraw(shown) }) }
        /**
         * The 50 ms delay applies only on first appearance when a course is already held.
         */
        val source = if (refreshParams.isFirstAppearance && course != null) {
            loaded.delay(50L, TimeUnit.MILLISECONDS, Schedulers.computation())
        } else {
            // Every other load passes through without delay.
            loaded
        }
        /**
         * Each result is handed to RefreshResultConsumer together with the params that started
         * this load.
         */
        source.doOnNext(
            RefreshResultConsumer(this@CourseDetailViewModel, refreshParams, 1),
        )
    }

    /**
     * Streams consumed by the UI.
     */
    data class CourseDetailOutput(
        val placeholderCourse: Course?,
        val courseAndUnits: SharedStream<CourseAndUnits>,
        val reloadAllUnits: SharedStream<Unit>,
        val isLoading: SharedStream<Boolean>,
        val proceedToUnit: SharedStream<UnitAccessStatusAndIndex>,
        val clearUnit: SharedStream<UnitItemAndIndex>,
        val error: SharedStream<Nullable<Throwable>>
    ) {
        /** The unit taps and content clears as plain streams; they are shared here. */
        constructor(
            placeholderCourse: Course?,
            courseAndUnits: SharedStream<CourseAndUnits>,
            reloadAllUnits: SharedStream<Unit>,
            isLoading: SharedStream<Boolean>,
            proceedToUnit: Observable<UnitAccessStatusAndIndex>,
            clearUnit: Observable<UnitItemAndIndex>,
            error: SharedStream<Nullable<Throwable>>
        ) : this(placeholderCourse, courseAndUnits, reloadAllUnits, isLoading, SharedStream(proceedToUnit), SharedStream(clearUnit), error)

        /** The course and its units with the reloads they start: subscribing keeps the screen's load running. */
        val stream: Observable<Any> get() = Observable.merge(courseAndUnits, reloadAllUnits)
    }

    /** A unit the resume button goes to: its position in the unit list (navresults.UnitSelection holds it). */
    class Target(@JvmField val position: Int)

    /**
     * Each unit's download as the store and the queue tell it: its running session, whether it is on its way
     * (queued, downloading, being processed or to be retried) and whether its content is on the device.
     */
    private fun withDownloads(shown: CourseAndUnits): CourseAndUnits {
        val stored = useCase.getLessonSteps(state.courseId)
        val running = useCase.getLessonAttachments(state.courseId)
        for (unit in shown.units) {
            val status = stored.firstOrNull { it.getUnitId() == unit.unitId }?.getStatus()
            unit.result = running.firstOrNull { it.getProgress() == unit.unitId }
            unit.setCompleted(status == DownloadState.queued || status == DownloadState.downloading ||
                status == DownloadState.post_processing || status == DownloadState.paused_with_error_will_retry)
            unit.setPassed(status == DownloadState.completed || status == DownloadState.completed_metadata_only ||
                status == DownloadState.completed_but_refreshing)
        }
        return shown
    }

    private fun redraw(shown: CourseAndUnits) {
        stateStore.emit(withDownloads(shown))
    }

    private fun <I : Any, O : Any> taskOf(action: (I) -> Observable<O>) = createTask(action = action)
}
