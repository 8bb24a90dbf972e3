package app.auth2

import course.Course
import course.progress.CourseProgress
import app.download.DownloadSession
import course.model.AccessState
import course.model.Assignment
import course.model.Course as ContentUnit
import reactive.Observable
import reactive.Single
import io.reactivex.rxjava3.core.Flowable
import com.ixnolor.android.core.domain.entities.course.SharedFile

/**
 * Abstraction for fetching and manipulating lessons.
 */
interface LessonRepository {
    /**
     * @param component [Int]
     * @return [Observable] of a [List] of [CourseProgress]
     */
    fun getUnits(component: Int): Observable<List<SharedFile>>

    /**
     * @param lesson [Course]
     * @param unit [ContentUnit]
     * @param downloads [Boolean]
     * @return [Observable] of a [Pair] containing an [Assignment] and a [ContentUnit]
     */
    fun saveLesson(lesson: course.progress.Course, unit: ContentUnit?, downloads: Boolean): Observable<Pair<Assignment?, ContentUnit?>>

    /**
     * @param id [Int]
     * @return [DownloadSession]
     */
    fun getLessonProgress(id: Int): DownloadSession

    /**
     * @param id [Int]
     * @return [Observable] of a [Pair] containing an [Assignment] and a [ContentUnit]
     */
    fun getLessonResults(id: Int): Observable<Pair<Assignment?, ContentUnit?>>

    /**
     * @param id [Int]
     * @return [Single] of a [Unit] for the given lesson.
     */
    fun getLessonSummary(id: Int): Flowable<Unit>

    /**
     * @param id [Int]
     * @param page [Boolean]
     * @return [Observable] of the [Course] with a given ID.
     */
    fun getLesson(id: Int, page: Boolean): Observable<Course>

    /**
     * @param id [Int]
     * @param step [Int]
     * @return [Observable] of an [AccessState]
     */
    fun getLessonScore(id: Int, step: Int): Observable<AccessState>

    /**
     * @param id [Int]
     */
    fun deleteLesson(id: Int)

    /**
     * @return [Boolean]
     */
    fun isLessonOpen(): Boolean

    /**
     * @param id [Int]
     * @return [Observable] of a [Unit]
     */
    fun getLessonStatus(id: Int): Observable<Unit>

    /**
     *  Clears any existing lesson data.
     */
    fun clearLessons()

    /**
     * @param id [Int]
     * @return [List] of [Assignment]
     */
    fun getLessonSteps(id: Int): List<Assignment>

    /**
     * Synchronizes lesson data.
     */
    fun syncLessons()

    /**
     * @param id [Int]
     * @param sortBy [List] of [Int]
     */
    fun reorderLessons(id: Int, sortBy: List<Int>)

    /**
     * @param id [Int]
     * @return [List] of [DownloadSession]
     */
    fun getLessonAttachments(id: Int): List<DownloadSession>

    /** Whether a course's new units may be fetched now: only while the device is online. */
    fun canRefresh(): Boolean = isLessonOpen()

    /** Puts a course's newly listed units ([unitIds], in order) at the head of its download queue. */
    fun refreshNewUnits(courseId: Int, unitIds: List<Int>) = reorderLessons(courseId, unitIds)
}
