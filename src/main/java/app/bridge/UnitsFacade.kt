package app.bridge

import app.assignment.reply.AssignmentSubmitAdapter
import app.auth2.LessonRepository
import app.content.UnitContentDownloader
import app.database.CoursesDatabase
import app.database.DownloadsDb
import app.download.DownloadSession
import app.mapping.UnitLoader
import app.network2.ConnectivityMonitor
import domain.repository.CoursesRepository
import app.schedulers.SchedulerProvider
import data.repository.UnitFetchMapper
import course.model.AccessState
import course.model.Assignment
import course.model.CourseUnit
import course.progress.Course
import course.progress.CourseProgress
import io.reactivex.rxjava3.core.Observable
import app.rx2.j
import app.rx2.n
import app.rx2.q
import app.rx2.z
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Function
import com.ixnolor.android.core.domain.entities.course.SharedFile
import unit.UnitPageLoader

/**
 * [LessonRepository] that delegates to the injected repositories, databases and unit downloader.
 */
open class UnitsFacade(
    private val schedulers: SchedulerProvider,
    private val reachabilityManager: ConnectivityMonitor,
    private val coursesRepository: CoursesRepository,
    private val unitContentDownloader: UnitContentDownloader,
    private val dbCourses: CoursesDatabase,
    private val dbDownloads: DownloadsDb,
    private val unitAccessStatusProvider: UnitPageLoader
) : LessonRepository {

    /** The stored units (UnitFetchMapper reads them back). */
    @JvmField val store: CoursesDatabase = dbCourses

    /** The stored download statuses (UnitLoader). */
    @JvmField val downloads: DownloadsDb = dbDownloads

    /** The unit's stored download status and the unit, the unit read again from the store unless it is done. */
    fun fetchUnit(unitId: Int): Observable<Pair<Assignment?, CourseUnit?>> = getLessonResults(unitId)

    override fun getUnits(courseId: Int): Observable<List<SharedFile>> =
        coursesRepository.getUnits(courseId)

    override fun saveLesson(
        course: Course,
        unit: CourseUnit?,
        force: Boolean
    ): Observable<Pair<Assignment?, CourseUnit?>> {
        // The unit id is read once, before the download starts, and handed to the adapter.
        val id = unit!!.id
        return unitContentDownloader
            .downloadUnit(course, unit, force)
            .q(schedulers.computation())
            .j(AssignmentSubmitAdapter(this, id, 2) as Function<Any, Observable<Pair<Assignment?, CourseUnit?>>>, false, Int.MAX_VALUE)
            .q(schedulers.main())
    }

    /**
     * Returns the session directly rather than as a stream.
     */
    override fun getLessonProgress(lessonId: Int): DownloadSession =
        unitContentDownloader.getDownloadSession(lessonId)

    override fun getLessonResults(userId: Int): Observable<Pair<Assignment?, CourseUnit?>> {
        val userIdVal = userId
        // The database read and the fetch mapper both use the same user id.
        val dbSource = vl.c_2(UnitLoader(this, userIdVal, 6))
            .z(schedulers.io())
            .q(schedulers.computation())
        return vl.x_2(dbSource, UnitFetchMapper(this, userIdVal, 1) as Function<Pair<Assignment?, CourseUnit?>, Pair<Assignment?, CourseUnit?>>)
            .q(schedulers.main())
    }

    override fun getLessonSummary(id: Int): Flowable<Unit> =
        dbDownloads.observeUnitState(id)
            .q(schedulers.main())
            .j(schedulers.main())

    override fun getLesson(id: Int, forceRefresh: Boolean): Observable<model.Course> =
        coursesRepository.getCourse(id, forceRefresh, true)
            .z(schedulers.computation())
            .q(schedulers.computation())

    /**
     * Both ids are passed to loadPage in the same order.
     */
    override fun getLessonScore(
        courseId: Int,
        pathwayUnitId: Int
    ): Observable<AccessState> =
        unitAccessStatusProvider.loadPage(courseId, pathwayUnitId)

    /**
     * Deleting only cancels the download for this id.
     */
    override fun deleteLesson(id: Int) {
        unitContentDownloader.cancelDownload(id)
    }

    /**
     * Reports network connectivity, not any lesson state.
     */
    override fun isLessonOpen(): Boolean = reachabilityManager.isConnected()

    override fun getLessonStatus(id: Int): Observable<Unit> =
        unitContentDownloader.getDownloadStatus(id)

    /**
     * Calls clearAll, whereas syncLessons calls cancelAll. These are separate downloader
     * operations.
     */
    override fun clearLessons() {
        unitContentDownloader.clearAll()
    }

    /**
     * Reads the downloaded assignments synchronously from the downloads database.
     */
    override fun getLessonSteps(id: Int): List<Assignment> =
        dbDownloads.findByGroupId(id)

    override fun syncLessons() {
        unitContentDownloader.cancelAll()
    }

    override fun reorderLessons(
        courseId: Int,
        orderedPathwayItemIds: List<Int>
    ) {
        unitContentDownloader.reorderLessons(courseId, orderedPathwayItemIds)
    }

    override fun getLessonAttachments(id: Int): List<DownloadSession> {
        val idVal = id
        return unitContentDownloader.getDownloads()
            .filter { it.getErrorCode() == idVal }
    }
}
