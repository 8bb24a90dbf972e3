package app.bridge

import app.download.DownloadEntry
import app.download.DownloadSession
import app.download2.DownloadErrorHandler
import com.ixnolor.android.core.domain.entities.course.SharedFile
import domain.repository.CoursesRepository
import downloading.ContentDownloader
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler

// The units and catalog facades' calls under the names they give them.

/** The unit's running download. */
fun ContentDownloader.getDownloadSession(unitId: Int): DownloadSession = getActiveDownload(unitId)!!

/** Stops the unit's download; completes once it is stopped. */
fun ContentDownloader.getDownloadStatus(unitId: Int): Observable<Unit> = pauseDownload(unitId)

/** Stops every running download (they stay created, not queued). */
fun ContentDownloader.clearAll() = stopAll()

/** Stops the running downloads and queues them again. */
fun ContentDownloader.cancelAll() = retryAll()

/** Queues the course's units for download in the given order. */
fun ContentDownloader.reorderLessons(courseId: Int, unitIds: List<Int>) = enqueueDownloads(courseId, unitIds)

fun ContentDownloader.getDownloads(): List<DownloadSession> = getActiveDownloads()

/** The running downloads, now and again each time one starts or ends: the downloader's own stream (DownloadErrorHandler). */
fun ContentDownloader.activeDownloads(): Observable<List<DownloadSession>> =
    Observable.create(DownloadErrorHandler(this as app.download2.UnitContentDownloader)).serialize()

/** The course's shared files. */
fun CoursesRepository.getUnits(courseId: Int): Observable<List<SharedFile>> =
    getCourseSummaryList(courseId).map<List<SharedFile>> { it }

/** The course as the course screens read it: the stored course (CourseEntity) is both kinds of course. */
fun CoursesRepository.getCourse(courseId: Int, force: Boolean, inspectResponses: Boolean): Observable<model.Course> =
    getCourseSummaries(courseId, force, inspectResponses).map { it as model.Course }

/** The learner's shared files that match [query]. */
fun CoursesRepository.getCategoryCourses(query: String) = searchCourses(query)

fun CoursesRepository.getCourses(force: Boolean) = getAllCourses(force)

fun <T : Any> Flowable<T>.q(scheduler: Scheduler): Flowable<T> = subscribeOn(scheduler)

fun <T : Any> Flowable<T>.j(scheduler: Scheduler): Flowable<T> = observeOn(scheduler)

/** A recent search's text. */
fun DownloadEntry.getText(): String = title
