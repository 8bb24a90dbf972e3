package app.search

import app.auth2.CatalogRepository
import app.auth2.LessonRepository
import app.auth2.UnifiedSearchUnitResult
import app.html.SheetBehaviorState
import app.rx2.SharedStream
import app.schedulers.SchedulerProvider
import app.sharedfile.SharedFileViewModel
import app.ui2.TaskViewModel
import app.util.optional.Nullable
import app.util2.Tracker
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import model.Course
import navigation.FragmentNavigator
import app.search.items.SearchItem

/**
 * The search screen's view model: searches the catalog (courses and units) and the learner's files
 * for the query, keeps the recent searches, and looks up a unit's access before opening it.
 */
class SearchStore(
    tracker: Tracker,
    val navigator: FragmentNavigator,
    val schedulers: SchedulerProvider,
    val catalogRepository: CatalogRepository,
    val courseRepository: LessonRepository,
) : TaskViewModel() {

    /** The five most recent searches, kept when the stored searches are read. */
    @JvmField
    var recentSearches: List<Any?> = emptyList()

    /** A search for [query]; [mode] 1 is a search, 2 and 3 a retry (the retry controller's load id). */
    class Params(val query: String, val mode: Int) : SheetBehaviorState(false, false) {
        override val peekHeight: Int
            get() = mode
    }

    /** What a catalog search found: the units ([items]) and the courses ([results]). */
    data class Snapshot(val items: List<UnifiedSearchUnitResult>, val results: List<Course>)

    /** A unit's access, looked up when a unit result is tapped; a closed one is explained in a dialog. */
    class StatusEvent(val status: course.model.AccessState)

    /** The query last searched for, and its changes (the result tabs search again on a change). */
    class Settings {
        private val subject = BehaviorSubject.createDefault("")

        var query: String
            get() = subject.value ?: ""
            set(value) = subject.onNext(value)

        val changes: Observable<String>
            get() = subject.distinctUntilChanged().skip(1)
    }

    /** The screen's streams; the result tabs bind to them through registerPendingCallback. */
    class State(
        val searchCount: SharedStream<Snapshot>,
        val searchErrors: SharedStream<Nullable<Throwable>>,
        val searchLoading: SharedStream<Boolean>,
        val itemCount: SharedStream<List<SharedFileViewModel>>,
        val itemErrors: SharedStream<Nullable<Throwable>>,
        val itemLoading: SharedStream<Boolean>,
        val tabCounts: SharedStream<List<String>>,
        val listSize: SharedStream<Boolean>,
        val emptyState: SharedStream<Boolean>,
        val recentSearch: Observable<StatusEvent>,
        val banner: SharedStream<Boolean>,
    )

    val settings = Settings()

    val navRouter: FragmentNavigator
        get() = navigator

    /** The last results, shown again when the screen's view is made anew. */
    var pendingParams: Snapshot? = null
    var pendingFilters: List<SharedFileViewModel>? = null

    var state: State? = null

    /** The catalog search: courses and units. */
    val searchCount = createTask<Params, Snapshot>(TaskModel.CONCATMAP) { params ->
        settings.query = params.query
        // a query shorter than two letters finds nothing (only the recent searches show)
        if (params.query.length < 2) return@createTask Observable.just(Snapshot(emptyList(), emptyList()).also { pendingParams = it })
        catalogRepository.searchCourses(params.query, true)
            .subscribeOn(schedulers.io())
            .map { Snapshot(it.second, it.first).also { snapshot -> pendingParams = snapshot } }
    }

    /** The learner's files that match. */
    val itemCount = createTask<Params, List<SharedFileViewModel>>(TaskModel.CONCATMAP) { params ->
        if (params.query.length < 2) return@createTask Observable.just(emptyList<SharedFileViewModel>().also { pendingFilters = it })
        catalogRepository.getCategoryCourses(params.query)
            .subscribeOn(schedulers.io())
            .doOnNext { pendingFilters = it }
    }

    /** The recent searches, loaded again whenever they may have changed. */
    val tabCounts = createTask<Unit, List<String>>(TaskModel.CONCATMAP) {
        catalogRepository.getBadges().map { entries -> entries.map { it.title } }
    }

    /** Drops one recent search. */
    val listSize = createTask<SearchItem.RecentQuery, Boolean> { removed ->
        catalogRepository.getBadges().take(1).flatMap { entries ->
            catalogRepository.updateTags(entries.map { it.title }.filter { it != removed.text }.toMutableList())
        }
    }

    /** Clears the recent searches. */
    val emptyState = createTask<Unit, Boolean> { catalogRepository.isCatalogAvailable() }

    /** Emits when the kept recent searches change. */
    val unitStatus: Observable<Unit>
        get() = catalogRepository.refreshCatalog()

    init {
        tracker.trackError("SCREEN: Search")
    }
}
