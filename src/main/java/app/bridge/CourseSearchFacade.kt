/*
 * Serves catalog searches over the course database, the courses repository and the recent-searches
 * repository. searchUnits filters stored units by name on the io scheduler. searchCourses starts a
 * separate search that saves matching recent-search entries, then returns the repository's courses
 * mapped with the query. The recent-search calls pass their results to callback objects that are
 * given this facade, which exposes entries, subject and repository for them.
 */
package app.bridge

import app.auth2.CatalogRepository
import app.auth2.UnifiedSearchUnitResult
import app.callbacks2.CompositeCallback
import app.callbacks2.DispatchingCallback
import app.callbacks2.NotifyCallback
import app.callbacks2.SearchMapper
import app.database.CoursesDatabase
import app.download.DownloadContext
import app.download.DownloadEntry
import app.mapping.BundleCodec
import app.mapping.CallbackAdapter
import app.mapping.QueryResultMapper
import app.mapping.ResultMapper
import domain.repository.CoursesRepository
import app.repository.RecentSearchesRepository
import app.schedulers.SchedulerProvider
import app.tabs.EntryListMapper
import course.progress.Course
import course.progress.CourseProgress
import io.reactivex.rxjava3.core.Observable
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import app.rx2.h
import app.rx2.w
import app.mapping.CallbackDispatcher
import app.sharedfile.SharedFileViewModel
import files.SharedFileInfo
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.subjects.PublishSubject

class CourseSearchFacade(
    private val schedulers: SchedulerProvider,
    private val dbCourses: CoursesDatabase,
    private val coursesRepository: CoursesRepository,
    private val recentSearchesRepository: RecentSearchesRepository
) : CatalogRepository {

    /**
     * This is a public JVM field that outside code replaces. The downloads getter reads whatever
     * list it holds at the moment search runs.
     */
    @JvmField var entries: List<DownloadEntry> = emptyList()
    private val downloads get() = entries
    /**
     * This is a PublishSubject, so refreshCatalog subscribers get only the events emitted after
     * they subscribe.
     */
    val subject: PublishSubject<Unit> = PublishSubject.create()

    /** The recent searches (CallbackDispatcher reloads them after a search). */
    @JvmField val repository: RecentSearchesRepository = recentSearchesRepository

    /** The stored units whose name holds [query] (any case), each with its course. */
    fun searchUnits(query: String): Observable<List<UnifiedSearchUnitResult>> =
        dbCourses.loadCourses()
            .map { courses ->
                courses.flatMap { course ->
                    course.getUnits()
                        .filter { it.name?.contains(query, ignoreCase = true) == true }
                        .map { UnifiedSearchUnitResult(it, course) }
                }
            }
            .z(schedulers.io())
            .q(schedulers.io())

    /**
     * Queries shorter than three characters return at once, and nothing is saved for them.
     */
    private fun search(query: String): Observable<Unit> {
        if (query.length < 3) return vl.w_2(Unit)

        // Entries whose text the query starts with
        val matched = downloads.filter { entry ->
            query.indexOf(entry.getText(), 0, ignoreCase = true) == 0
        }
        // Example: with entries "kot" and "java", the query "Kotlin" gives the completions
        // ["kot"]. An entry with empty text always matches, because indexOf of an empty string is
        // 0.
        val completions = matched.map { it.getText() }

        // The completions are saved under the UNIFIED context before the query-bound mappers run.
        return recentSearchesRepository
            .saveRecentSearches(completions, DownloadContext.UNIFIED)
            .j(SearchMapper(query, this, 6), false, Int.MAX_VALUE)
            .j(CallbackDispatcher(this, 18) as Function<Any, Observable<Unit>>, false, Int.MAX_VALUE)
            .h(ResultMapper(this, 18), ql.a_2.d, ql.a_2.c, ql.a_2.c)
    }

    override fun getCategoryCourses(query: String): Observable<List<SharedFileViewModel>> {
        // The query is kept once, by searchCourses, which the same search runs; the files come
        // only from coursesRepository.
        return coursesRepository.getCategoryCourses(query)
            .map { files -> files.map { SharedFileViewModel(it as SharedFileInfo) } }
    }

    /**
     * This clears the UNIFIED recent searches and hands the outcome to NotifyCallback along with
     * this facade.
     */
    override fun isCatalogAvailable(): Observable<Boolean> =
        recentSearchesRepository.clearRecentSearches(DownloadContext.UNIFIED)
            .h(
                NotifyCallback(this, 13), ql.a_2.d,
                ql.a_2.c, ql.a_2.c
            )

    override fun searchCourses(
        query: String,
        allowAll: Boolean
    ): Observable<Pair<MutableList<model.Course>, MutableList<UnifiedSearchUnitResult>>> {
        // The search runs separately and the returned courses come from
        // the repository.
        search(query).w()
        // QueryResultMapper and DispatchingCallback both receive the query, so the course list is
        // shaped by the same text the side search used.
        return coursesRepository.getCourses(allowAll)
            .z(schedulers.io())
            .q(schedulers.io())
            .n(QueryResultMapper(query, 16))
            .j(DispatchingCallback(this, query, 9) as Function<Any, Observable<Pair<MutableList<model.Course>, MutableList<UnifiedSearchUnitResult>>>>, false, Int.MAX_VALUE)
    }

    /**
     * The given tags are stored as UNIFIED recent searches, and CompositeCallback receives the
     * same list.
     */
    override fun updateTags(entries: MutableList<String>): Observable<Boolean> =
        recentSearchesRepository
            .saveRecentSearches(
                entries,
                DownloadContext.UNIFIED
            )
            .h(
                CompositeCallback(this, entries, 5),
                ql.a_2.d,
                ql.a_2.c,
                ql.a_2.c
            )

    /**
     * The repository work runs on the computation scheduler, and results are delivered on the main
     * scheduler.
     */
    override fun getBadges(): Observable<MutableList<DownloadEntry>> =
        recentSearchesRepository.getRecentSearches(DownloadContext.UNIFIED)
            .z(schedulers.computation())
            .q(schedulers.computation())
            .n(EntryListMapper(this, 17))
            .q(schedulers.main())

    /**
     * The result is built from subject.
     */
    override fun refreshCatalog(): Observable<Unit> =
        vl.e0_2(subject)
}
