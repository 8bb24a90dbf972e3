package downloading

import app.download.DownloadSession
import course.model.Assignment
import course.model.Course
import io.reactivex.rxjava3.core.Observable

/**
 * The offline download queue (app.download2.UnitContentDownloader): queues the units of assigned
 * courses, runs a few download sessions at a time, and pauses, resumes, stops and retries them.
 */
interface ContentDownloader {
    /** Marks the running sessions not ready (the app went to the background). */
    fun suspend()

    /** Lets new sessions start again after pause(). */
    fun resume()

    /** Re-reads the stored statuses and starts what may start. */
    fun refreshQueue()

    /** Stops new starts and pauses the running sessions. */
    fun pause()

    /** Undoes suspend() and starts the pending downloads. */
    fun resumeQueue()

    /** Whether the unit's content address should be fetched again before downloading it. */
    fun shouldRetry(course: Course, unit: Assignment): Boolean

    /** Queues the units of these courses for the user. */
    fun enqueueDownloads(userId: Int, assignedCoursesIds: List<Int>)

    /** Downloads one unit now; completes when it is on the device. */
    fun downloadUnit(userCourse: course.progress.Course, course: Course, forceRefresh: Boolean): Observable<Unit>

    fun getActiveDownloads(): List<DownloadSession>

    /** The running session of the unit, if any. */
    fun getActiveDownload(unitId: Int): DownloadSession?

    fun isUnitDownloaded(course: Course): Observable<Boolean>

    fun stopAll()

    fun retryAll()

    fun cancelDownload(unitId: Int)

    /** Stops the unit's session; completes once its status is stored. */
    fun pauseDownload(unitId: Int): Observable<Unit>
}
