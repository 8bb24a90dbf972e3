/*
 * Stores per-unit download progress as CourseProgress rows in Realm and moves them through
 * DownloadState values: it queues rows with rising priorities, resets paused or in-flight rows,
 * deletes rows and reads them. Writes go through executeRealmTransaction, or, in save and saveAll,
 * through a transaction opened on the default instance. Reads start from createQuery, which
 * refreshes the Realm first. Reads return lists built by CommonUtils.buildFromOptionalFields
 * rather than live results. buildQuery narrows by unit ids, but an empty id list adds no filter
 * and so matches every row. resetStatus changes managed rows, so it is only called inside a write
 * transaction.
 */
package app.courses.sync

import app.common.checkNotMainThread
import app.courses.db.DownloadsDb
import app.model4.CourseProgress
import app.realm.executeRealmTransaction
import app.rx2.ActionObservable
import app.schedulers.SchedulerProvider
import app.util3.CommonUtils
import course.model.Assignment
import course.model.DownloadState
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.RealmResults
import io.realm.Sort
import io.realm.RealmObject

class DownloadRepository(private val schedulers: SchedulerProvider) : DownloadsDb {

    /**
     * Sets every row whose status is neither completed nor not_downloaded back to not_downloaded;
     * for example, queued or paused rows become not_downloaded while completed rows stay as they
     * are. Statuses are compared by the enum's toString form stored in _status. The caller must
     * supply an open write transaction.
     */
    object ResetAllAction : (Realm) -> Unit {
        override fun invoke(realm: Realm) {
            val query = realm.where(CourseProgress::class.java)
            query.notEqualTo("_status", DownloadState.completed.toString())
            query.notEqualTo("_status", DownloadState.not_downloaded.toString())
            val all: RealmResults<CourseProgress> = query.findAll()
            for (progress in all) {
                progress.setStatus(DownloadState.not_downloaded)
            }
        }
    }

    var downloads: RealmResults<CourseProgress>? = null

    /**
     * Returns an unfiltered CourseProgress query; every read and write below starts here so that
     * each one works on the newest committed data.
     */
    fun createQuery(realm: Realm): RealmQuery<CourseProgress> {
        // Pick up the latest data unless a write is already in progress
        try {
            if (!realm.isInTransaction) {
                realm.refresh()
            }
        } catch (e: Throwable) {
        }
        // A failed refresh is ignored, which leaves the query on the Realm's current snapshot.
        val q = realm.where(CourseProgress::class.java)
        return q
    }

    /**
     * Adds an `in` filter on unitId. With an empty list no filter is added, so callers such as
     * updateStatuses, findByUnitIds and queueUnits then act on every CourseProgress row.
     */
    private fun buildQuery(realm: Realm, unitIds: List<Int>): RealmQuery<CourseProgress> {
        val query = createQuery(realm)
        if (unitIds.isNotEmpty()) {
            query.`in`("unitId", unitIds.toTypedArray())
        }
        return query
    }

    /**
     * Accepts an Assignment but casts it to CourseProgress, so callers must pass managed
     * CourseProgress rows; the setters write to Realm and need an open transaction. Rows without
     * downloadable content or with a null status are left alone.
     */
    private fun resetStatus(status: Assignment) {
        val progress = status as CourseProgress
        val downloadState = progress.getStatus()
        val downloadable = progress.getSupportsDownloadableContent()
        if (downloadable && downloadState != null) {
            // Completed rows get a fresh refresh time; any paused state becomes completed. Both
            // clear the refreshing flag; other states are untouched.
            if (downloadState == DownloadState.completed) {
                // Stores whole seconds: 12_345_678 ms becomes 12_345 before the Int conversion.
                progress.setLastRefreshTimeStamp((System.currentTimeMillis() / 1000).toInt())
                progress.setIsRefreshing(false)
            } else if (downloadState == DownloadState.paused_with_error_will_retry || downloadState == DownloadState.paused_with_error_will_not_retry || downloadState == DownloadState.paused) {
                progress.setStatus(DownloadState.completed)
                progress.setIsRefreshing(false)
            }
        }
    }

    /**
     * Deletes only the first row whose unitId matches; an unknown id leaves the table unchanged.
     */
    override fun deleteUnit(unitId: Int) {
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        executeRealmTransaction(
            { realm ->
                    val query = createQuery(realm)
                    query.equalTo("unitId", unitId)
                    val status = query.findAll().firstOrNull()
                    if (status != null) {
                        RealmObject.deleteFromRealm(status)
                    }
                }
        )
    }

    /**
     * Builds a deferred deletion of every CourseProgress row through ActionObservable;
     * subscription and downstream delivery both happen on the io scheduler.
     */
    override fun clearAll(): Observable<Unit> {
        val observeCallback = ActionObservable({ realm ->
            val downloads = createQuery(realm)
            downloads.findAll().deleteAllFromRealm()
        })
        return Observable.create(observeCallback).subscribeOn(schedulers.io()).observeOn(schedulers.io())
    }

    /**
     * Returns the rows with the given groupId, each passed through buildFromOptionalFields and
     * collected into an ArrayList inside useRealm, in Realm's default order.
     */
    override fun findByGroupId(groupId: Int): List<CourseProgress> {
        return CommonUtils.useRealm(
            { realm ->
                val query = createQuery(realm)
                query.equalTo("groupId", groupId)
                val downloads = query.findAll()
                ArrayList(downloads.map { CommonUtils.buildFromOptionalFields(it, null) })
            }
        )
    }

    /**
     * Runs in one write transaction. The callback first receives the matching managed rows before
     * any reset, so it sees their old states and can edit them in the same write; after that, each
     * row goes through resetStatus. An empty statuses list matches, and resets, every row.
     */
    override fun updateStatuses(
        statuses: List<Assignment>,
        callback: (List<Assignment>) -> Unit
    ) {
        // Only unit ids are taken from the inputs; none of their other fields are written.
        val unitIds: ArrayList<Int> = statuses.mapTo(ArrayList()) { it.getUnitId() }
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        executeRealmTransaction(
            { realm ->
                    val progresses = buildQuery(realm, unitIds).findAll()
                    callback(progresses)
                    for (downloadStatusToUpdate in progresses) {
                        resetStatus(downloadStatusToUpdate)
                    }
                }
        )
    }

    /**
     * Opens its own default Realm instance and converts every result with buildFromOptionalFields
     * before closing it, because managed Realm objects cannot be read after their instance is
     * closed. Errors from close are ignored.
     */
    override fun findByUnitIds(unitIds: List<Int>): List<CourseProgress> {
        val realm: Realm = Realm.getDefaultInstance()
        val query = buildQuery(realm, unitIds)
        val results = query.findAll()
        val progresses: MutableList<CourseProgress> = mutableListOf()
        results.mapTo(progresses) {
            CommonUtils.buildFromOptionalFields(it, null)
        }
        try {
            realm.close()
        } catch (t: Throwable) {
        }
        return progresses
    }

    /**
     * Looks up the first row with the given status's unitId inside a write transaction; if that
     * row is missing or invalid, neither the callback nor any change runs.
     */
    override fun updateStatus(status: Assignment, callback: (Assignment) -> Unit) {
        val unitId = status.getUnitId()
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        executeRealmTransaction(
            { realm ->
                    val progress = createQuery(realm)
                    progress.equalTo("unitId", unitId)
                    val progress2: CourseProgress? = progress.findFirst()
                    if (progress2 != null && RealmObject.isValid(progress2)) {
                        // The callback sees the row before resetStatus changes it.
                        callback(progress2)
                        resetStatus(progress2)
                        // Locking follows the reset. A paused row becomes completed and is locked,
                        // and a completed row gets a new timestamp and is locked. A queued or
                        // not_downloaded row is left unlocked.
                        if (progress2.getStatus() == DownloadState.completed) {
                            progress2.setLocked(true)
                        }
                    }
                }
        )
    }

    override fun observeByUnitIds(unitIds: List<Int>): Observable<List<CourseProgress>> {
        // One list of detached copies, then completion.
        return Observable.fromCallable { findByUnitIds(unitIds) }
    }

    /**
     * Selects rows whose status is none of completed, not_downloaded or
     * paused_with_error_will_not_retry, such as queued or paused_with_error_will_retry rows, and
     * orders them highest priority first.
     */
    override fun getFinishedDownloads(): List<CourseProgress> {
        return CommonUtils.useRealm(
            { realm ->
                val query = createQuery(realm)
                query.notEqualTo("_status", DownloadState.completed.toString())
                query.notEqualTo(
                    "_status",
                    DownloadState.not_downloaded.toString()
                )
                query.notEqualTo(
                    "_status",
                    DownloadState.paused_with_error_will_not_retry.toString()
                )
                query.sort("priority", Sort.DESCENDING)
                val results = query.findAll()
                ArrayList(
                    results.map { CommonUtils.buildFromOptionalFields(it, null) }
                )
            }
        )
    }

    /**
     * Emits one Unit to each subscriber. Subscription and disposal run on the computation
     * scheduler, and under backpressure only the latest value is kept.
     */
    override fun observeUnitState(unitId: Int): Flowable<Unit> {
        return Flowable.create<Unit>({ emitter -> emitter.onNext(Unit) }, BackpressureStrategy.LATEST)
            .subscribeOn(schedulers.computation())
            .unsubscribeOn(schedulers.computation())
    }

    /**
     * Wraps findByUnitIds for a single id; no scheduler is set, so the lookup runs on whichever
     * thread subscribes.
     */
    override fun observeByUnitId(unitId: Int): Observable<List<CourseProgress>> {
        return Observable.fromCallable { findByUnitIds(listOf(unitId)) }
    }

    /**
     * Writes one converted Assignment; insertOrUpdate replaces any existing row that has the same
     * primary key.
     */
    override fun save(download: Assignment) {
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm: Realm = Realm.getDefaultInstance()
        var commitError: Throwable? = null
        // Realm instances on one thread share state, so this is true when a caller on this thread
        // already holds a write. In that case the row joins that write, insert errors are
        // swallowed, and committing is left to the caller.
        if (realm.isInTransaction) {
            try {
                realm.insertOrUpdate(CommonUtils.buildFromOptionalFields(download, null))
            } catch (t: Throwable) {
            }
        } else {
            // Outside one, this method opens, commits or cancels its own transaction. Insert errors
            // are swallowed; a failed commit is cancelled and rethrown after close.
            realm.beginTransaction()
            try {
                realm.insertOrUpdate(CommonUtils.buildFromOptionalFields(download, null))
                try {
                    realm.commitTransaction()
                } catch (t: Throwable) {
                    commitError = t
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                }
                } catch (t: Throwable) {
                if (realm.isInTransaction) {
                    try {
                        realm.cancelTransaction()
                    } catch (cancelError: Throwable) {
                    }
                        }
            }
        }
        // Closing releases only this method's reference from getDefaultInstance; any commit error
        // is rethrown afterwards so that the instance is released first.
        try {
            realm.close()
        } catch (t: Throwable) {
        }
        commitError?.let { throw it }
    }

    override fun resetAll() {
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        executeRealmTransaction { ResetAllAction(it) }
    }

    /**
     * Uses the same transaction handling as save, but for the whole list in one insertOrUpdate
     * call. When this method owns the transaction, a failure on any row cancels the whole batch.
     */
    override fun saveAll(downloads: List<CourseProgress>) {
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        val realm: Realm = Realm.getDefaultInstance()
        var commitError: Throwable? = null
        if (realm.isInTransaction) {
            try {
                realm.insertOrUpdate(downloads.map { CommonUtils.buildFromOptionalFields(it, null) })
            } catch (t: Throwable) {
            }
        } else {
            realm.beginTransaction()
            try {
                realm.insertOrUpdate(downloads.map { CommonUtils.buildFromOptionalFields(it, null) })
                try {
                    realm.commitTransaction()
                } catch (t: Throwable) {
                    commitError = t
                    if (realm.isInTransaction) {
                        realm.cancelTransaction()
                    }
                }
                } catch (t: Throwable) {
                if (realm.isInTransaction) {
                    try {
                        realm.cancelTransaction()
                    } catch (cancelError: Throwable) {
                    }
                        }
            }
        }
        try {
            realm.close()
        } catch (t: Throwable) {
        }
        commitError?.let { throw it }
    }

    /**
     * Returns every row that matches the unitId, not just the first, as converted results.
     */
    override fun findByUnitId(unitId: Int): List<CourseProgress> {
        return CommonUtils.useRealm(
            { realm ->
                val query = createQuery(realm)
                query.equalTo("unitId", unitId)
                val results = query.findAll()
                ArrayList(results.map { CommonUtils.buildFromOptionalFields(it, null) })
            }
        )
    }

    /**
     * Assigns consecutive priorities, starting at priority, in one write transaction and returns
     * the next unused value. With priority 10 and three matching rows, the rows get 10, 11 and 12
     * and the method returns 13. Every matching row is renumbered whether or not its status
     * changes, and an empty unitIds list renumbers all rows.
     */
    override fun queueUnits(unitIds: List<Int>, priority: Int, includeInvisible: Boolean): Int {
        var currentPriority = priority
        checkNotMainThread("Tried to perform Realm write on the Main Thread!")
        executeRealmTransaction(
            { realm ->
                    val progresses = buildQuery(realm, unitIds)
                    progresses.sort(
                        "supportsDownloadableContent",
                        Sort.DESCENDING
                    )
                    val downloadables = progresses.findAll()
                    // Priorities follow this order, highest orderWithinCourse first, so the unit
                    // with the largest orderWithinCourse gets the starting priority.
                    val orders = downloadables.where().sort("orderWithinCourse", Sort.DESCENDING).findAll()
                    for (item in orders) {
                        item.setPriority(currentPriority)
                        // Queue units without downloaded content; metadata-only ones unless includeInvisible is set
                        val shouldQueue = item.getStatus() == DownloadState.not_downloaded ||
                            item.getStatus() == DownloadState.paused_with_error_will_retry ||
                            (item.getStatus() == DownloadState.completed_metadata_only && !includeInvisible)
                        // Rows in any other state, such as queued or completed, keep their status
                        // but still take the new priority.
                        if (shouldQueue) {
                            item.setStatus(DownloadState.queued)
                        }
                        currentPriority++
                    }
                }
        )
        return currentPriority
    }
}
