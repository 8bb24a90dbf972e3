/*
 * Resolves the access state of one unit of a user's course. loadPage fetches the course on the
 * background scheduler and finds the unit by id. It passes that unit to resolveAvailability and
 * delivers the state on the main thread. resolveAvailability checks in this order: whether the
 * content can open at all, then connectivity, and then whether an offline unit can be served
 * locally.
 */
package app.quiz2

import app.content.ContentTypes
import app.network2.ConnectivityMonitor
import app.platform2.ConfigHolder
import app.util3.CommonUtils
import course.model.AccessState
import course.model.ContentType
import course.model.Course
import app.database.CoursesDatabase
import courserepository.CoursesRepository
import courserepository.fetchCourse
import app.download2.units
import io.reactivex.rxjava3.core.Observable
import app.schedulers.SchedulerProvider
import unit.UnitPageLoader
import app.download2.UnitContentDownloader

class UnitContentLoader(private val schedulers: SchedulerProvider,
                        private val reachabilityManager: ConnectivityMonitor,
                        @JvmField val dbCourses: CoursesDatabase,
                        private val coursesRepository: CoursesRepository,
                        private val unitContentDownloader: UnitContentDownloader) : UnitPageLoader {
    override fun loadPage(userId: Int, unitId: Int): Observable<AccessState> {
        var course: course.progress.Course? = null
        var unit: Course? = null
        // Each flatMap uses Integer.MAX_VALUE, so its inner Observables are subscribed with no
        // concurrency limit.
        return coursesRepository.fetchCourse(userId, false, false).subscribeOn(this.schedulers.background())
            .flatMap({ courseArg ->
                course = courseArg
                unit = courseArg.units?.find { u ->
                    u.unitId == unitId
                }
                // Access is resolved for the found unit; a unit the course lacks is archived online, locked offline.
                unit?.let { resolveAvailability(it) } ?: Observable.just(if (reachabilityManager.isConnected()) AccessState.CourseAccessArchived else AccessState.CourseAccessLocked)
            }, Integer.MAX_VALUE)
            .flatMap({ accessState ->
                Observable.just(accessState)
            }, Integer.MAX_VALUE)
            .flatMap({ accessState ->
                val justICaller = accessState
                // Passes the state on unchanged, as do the flatMap steps on either side of it.
                Observable.just(justICaller)
            }, Integer.MAX_VALUE)
            .flatMap({ accessState ->
                Observable.just(accessState)
            }, Integer.MAX_VALUE)
            .observeOn(this.schedulers.mainThread())
    }

    fun resolveAvailability(course: Course): Observable<AccessState> {
        // Content that is not a placeholder, not sequenceable and has no valid URL is closed
        // whether online or not.
        if (!ContentTypes.isPlaceholder(course) && !ContentTypes.isSequenceable(course) && !CommonUtils.hasValidUrl(course)) {
            return Observable.just(AccessState.CourseAccessClosed)
        }
        if (!reachabilityManager.isConnected()) {
            // Offline, placeholders and blank content are locked.
            if (ContentTypes.isPlaceholder(course) || ContentTypes.isBlank(course)) {
                return Observable.just(AccessState.CourseAccessLocked)
            }

            // Offline: only content types that can be served locally stay available.
            val isAvailable = ConfigHolder.instance.settings.run {
                (if (isScorableEnabled()) ContentTypes.scorableTypes else ContentTypes.gradableTypes).contains(
                    ContentTypes.getContentType(course)
                ) && !(
                        (ContentTypes.getContentType(course) == ContentType.iframe) &&
                                (ContentTypes.getTrimmedSource(course).isEmpty())
                        ) && !CommonUtils.hasValidUrl(course)
            }
            if (isAvailable) {
                if (ContentTypes.isUnitAssessable(course)) {
                    // Maps each emission of the download to Open, so the number of emissions
                    // follows the downloader.
                    return unitContentDownloader.download(course).map { AccessState.CourseAccessOpen }
                }
                return Observable.just(AccessState.CourseAccessOpen)
            }
            // Offline content that cannot be served locally is offered as a preview.
            return Observable.just(AccessState.CourseAccessPreview)
        }

        // Online, every unit that gets past the first check is open.
        return Observable.just(AccessState.CourseAccessOpen)
    }
}
