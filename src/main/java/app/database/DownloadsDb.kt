package app.database

import app.model4.CourseProgress
import course.model.Assignment
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable

/**
 * The stored download statuses of units (implemented by app.courses.sync.DownloadRepository).
 */
interface DownloadsDb {
    fun deleteUnit(unitId: Int)
    fun clearAll(): Observable<Unit>
    fun findByGroupId(groupId: Int): List<CourseProgress>
    fun updateStatuses(statuses: List<Assignment>, callback: (List<Assignment>) -> Unit)
    fun findByUnitIds(unitIds: List<Int>): List<CourseProgress>
    fun updateStatus(status: Assignment, callback: (Assignment) -> Unit)

    /** The same as updateStatus (the download request and progress mappers call it so). */
    fun update(status: Assignment, callback: (Assignment) -> Unit) = updateStatus(status, callback)
    fun observeByUnitIds(unitIds: List<Int>): Observable<List<CourseProgress>>
    fun getFinishedDownloads(): List<CourseProgress>
    fun observeUnitState(unitId: Int): Flowable<Unit>
    fun observeByUnitId(unitId: Int): Observable<List<CourseProgress>>
    fun save(download: Assignment)
    fun resetAll()
    fun saveAll(downloads: List<CourseProgress>)
    fun findByUnitId(unitId: Int): List<CourseProgress>
    fun queueUnits(unitIds: List<Int>, priority: Int, includeInvisible: Boolean): Int

    /** Saves a stored status through [callback], as the downloader's completion step calls it: updateStatus. */
    fun save(status: Assignment, callback: (Assignment) -> Unit) = updateStatus(status, callback)
}
