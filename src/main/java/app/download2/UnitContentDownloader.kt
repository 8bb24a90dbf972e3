package app.download2

import app.callbacks2.AnswerScoreCallback
import app.callbacks2.UnitStatusUpdater
import app.content.ContentTypes
import app.download.DownloadSession
import app.mapping.BundleCodec
import app.network2.ConnectivityMonitor
import app.quiz2.SignInDownloadHandler
import app.recorder.ReachabilityRunnable
import app.util2.FileManager
import app.util2.Logger2
import app.util4.RefreshQueueRunnable
import course.model.Assignment
import course.model.Course
import course.model.DownloadState
import unitflags.hasValidUrl
import io.reactivex.rxjava3.disposables.Disposable
import app.database.CoursesDatabase
import app.database.DownloadsDb
import downloading.ActiveDownloadFactory
import downloading.ContentDownloader
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.subjects.PublishSubject
import media.trackselection.PriorityComparator
import app.schedulers.SchedulerProvider
import app.json.JsonProvider
import app.time.currentTimeSeconds

import com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson

import io.realm.RealmObject

import org.json.JSONObject

import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps running DownloadSessions within maxActive and feeds new ones from stored unit statuses.
 * Most public calls only schedule work on the io scheduler and return at once.
 */
class UnitContentDownloader(
    private val _folderName: String,
    private val batchSize: Int,
    private val retryLimit: Int,
    private val log: Logger2,
    @JvmField val fileUtil: FileManager,
    private val schedulers: SchedulerProvider,
    private val reachabilityManager: ConnectivityMonitor,
    @JvmField val dbCourses: CoursesDatabase,
    @JvmField val dbDownloads: DownloadsDb,
    private val activeDownloadFactory: ActiveDownloadFactory,
    val jsonSerialization: JsonProvider
) : ContentDownloader {
    /**
     * Starts at 0, so startPendingDownloads starts nothing until setMaxActive raises it.
     */
    private var maxActive = 0
    /**
     * Next queueOrder given to a new status. It resets to 0 when no statuses are stored, and
     * insertStatuses replaces it with the value it returns.
     */
    private var unitCounter = 0
    /**
     * Read on other threads (the course page goes through it on the main thread) while the downloads thread
     * changes it: a copy-on-write list (kept one where a filtered copy replaces it), whose readers go through the
     * list as it was when they began.
     */
    @JvmField var activeDownloads: MutableList<DownloadSession> = CopyOnWriteArrayList()

    @JvmField var activeDownloadsSubject: ObservableEmitter<List<DownloadSession>>? = null

    @JvmField val logger: Logger2 = log
    @JvmField val fileManager: FileManager = fileUtil

    /**
     * paused blocks new starts and pauses running sessions. suspended marks sessions not ready and
     * holds back completed_metadata_only units. stopping blocks startPendingDownloads while
     * stopDownloads runs.
     */
    private var paused = false
    private var suspended = false
    private var stopping = false

    init {
        // Throws a NullPointerException at construction if the folder cannot be resolved to a
        // File.
        fileUtil.toFile(_folderName)!!
        schedulers.io().scheduleDirect(ReachabilityRunnable(this))
    }

    /**
     * Calling this twice has no extra effect. The flag changes at once, but sessions are marked
     * not ready later, on the io scheduler.
     */
    override fun suspend() {

        if (suspended) return

        suspended = true

        schedulers.io().scheduleDirect(Runnable {

            for (download in getActiveDownloads()) {
                download.setReady(false)
            }

        })
    }

    /**
     * Only clears paused. Restarting goes through resumeQueue, which returns early unless
     * suspended is also set.
     */
    override fun resume() {

        if (!paused) return

        paused = false

        schedulers.io().scheduleDirect(Runnable {

            resumeQueue()
        })
    }

    override fun refreshQueue() {
        schedulers.io().scheduleDirect(RefreshQueueRunnable(this))
    }

    /**
     * Calling this twice has no extra effect. The flag stops new starts at once; running sessions
     * are paused later, on io.
     */
    override fun pause() {

        if (paused) return

        paused = true

        schedulers.io().scheduleDirect(Runnable {

            log.logInfo("PAUSING DOWNLOADS.", TAG)

            getActiveDownloads().forEach { download ->
                download.setPaused(true)
            }
        })
    }

    override fun resumeQueue() {

        if (!suspended) return

        suspended = false

        schedulers.io().scheduleDirect {
            refreshQueue()
            startPendingDownloads()
        }
    }

    /**
     * Offline, only the vimeoOnlyTypes branch can return true. For the listed types or a valid
     * url, and only while connected, this is true once now exceeds the last refresh time by more than 6. For
     * vimeoOnlyTypes it is true once now exceeds the URL determination time by more than 600. A null value counts as
     * 0. Example: a last refresh time of 100 with now 107 gives true; with now 106 it gives false.
     */
    override fun shouldRetry(course: Course, unit: Assignment): Boolean {

        return if ((ContentTypes.instructorGradedTypes.contains(
                ContentTypes.getContentType(
                    course
                )
            ) ||
            ContentTypes.hasRandomOrder(course) ||
            course.hasValidUrl()) && reachabilityManager.isConnected()
        ) {
            (currentTimeSeconds() - (unit.getLastRefreshTimeStamp() ?: 0)) > 6
        } else {
            if (ContentTypes.vimeoOnlyTypes.contains(ContentTypes.getContentType(course))) {
                (currentTimeSeconds() - (unit.getUrlDeterminedTimeStamp() ?: 0L)) > 600
            } else false
        }
    }

    override fun enqueueDownloads(userId: Int, assignedCoursesIds: List<Int>) {

        // An empty id list returns before touching the database.
        if (assignedCoursesIds.isEmpty()) return

        log.logInfo("*** ENQUEUEING -> $assignedCoursesIds", TAG)

        dbDownloads
            // Enqueue downloads
            .enqueue(assignedCoursesIds)
            .subscribeOn(schedulers.io())
            .subscribe(
                UnitStatusUpdater(this, userId, assignedCoursesIds),
                DownloadErrorHandler(this),
                Functions.EMPTY_ACTION
            )
    }

    /**
     * A live course completes at once with a single Unit. Other courses run DownloadEmitter on io
     * and deliver on the main scheduler.
     */
    override fun downloadUnit(userCourse: course.progress.Course, course: Course, forceRefresh: Boolean): Observable<Unit> =
        if (course.isLive == true) Observable.just(Unit)
        else Observable.create(DownloadEmitter(this, course.id, course, userCourse.id))
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.main())

    /** Downloads the unit for the stored course that holds it; completes at once when no stored course does. */
    fun download(unit: Course): Observable<Unit> =
        dbCourses.loadCourses().take(1).flatMap { courses ->
            courses.firstOrNull { stored -> stored.getCourses().any { it.id == unit.id } }
                ?.let { downloadUnit(it, unit, false) } ?: Observable.empty()
        }

    override fun getActiveDownloads(): List<DownloadSession> = activeDownloads

    /**
     * Returns the first session whose progress equals unitId. Sessions with null progress never
     * match.
     */
    override fun getActiveDownload(unitId: Int): DownloadSession? {
        for (download in activeDownloads) {
            if (download.progress != null && download.progress == unitId) return download
        }
        return null
    }

    override fun isUnitDownloaded(course: Course): Observable<Boolean> =
        dbDownloads.observeByUnitId(course.id).map { it.isNotEmpty() }

    override fun stopAll() {
        schedulers.io().scheduleDirect {
            // maxActive is used as the count, so with maxActive 0 nothing is stopped.
            stopDownloads(maxActive, DownloadState.not_downloaded)
        }
    }

    override fun retryAll() {
        schedulers.io().scheduleDirect {

            // Same as stopAll, but the stopped units are marked queued instead of created.
            stopDownloads(maxActive, DownloadState.queued)

        }
    }

    override fun cancelDownload(unitId: Int) {
        schedulers.io().scheduleDirect(UnitLoadRunnable(this, unitId))
    }

    /**
     * Takes effect on the next startPendingDownloads. A value below the running count stops the
     * surplus: with 5 running and 3 allowed, 2 are stopped and marked queued.
     */
    fun setMaxActive(threads: Int, trigger: Boolean) {
        maxActive = threads
        if (trigger) startPendingDownloads()
    }

    /**
     * Marks the matching session finished at once; the unit's files and stored status are deleted once the caller
     * subscribes, which then gets the signal.
     */
    override fun pauseDownload(unitId: Int): Observable<Unit> {

        for (d in activeDownloads) {
            if (d.progress != null && d.progress == unitId) {
                d.setFinished(true)
                break
            }
        }

        val completion = PublishSubject.create<Unit>()
        // the deletion starts once the caller listens to the subject (its one signal would be lost before)
        return completion.hide().mergeWith(Completable.fromRunnable(PublishCompleteRunnable(this, unitId, completion)).subscribeOn(schedulers.io()))
    }

    /**
     * Example: group id 12 and unit id 345 give "$_folderName/12/345".
     */
    private fun unitPath(unit: Assignment): String = "${coursePath(unit)}/${unit.getUnitId()}"

    private fun coursePath(unit: Assignment): String = "$_folderName/${unit.getGroupId()}"

    // A new status while it is still being filled in: its folder is the course's (groupId = courseId).
    private fun unitPath(unit: UnitDownloadStatusJson): String = "${coursePath(unit)}/${unit.unitId}"

    private fun coursePath(unit: UnitDownloadStatusJson): String = "$_folderName/${unit.courseId}"

    private fun createUnitDirectory(unit: UnitDownloadStatusJson) = createUnitDirectory(unit.toStatus())

    /**
     * Builds a not_downloaded status and bumps unitCounter so queueOrder keeps rising. Directory
     * and id.json failures are only logged, so a status is always returned.
     */
    fun createUnitStatus(course: course.progress.Course, unit: Course): Assignment {

        val json = UnitDownloadStatusJson().apply {
            unitId = unit.id
            isAssessable = ContentTypes.isUnitAssessable(unit)
            isVideoHosted = ContentTypes.isVideoHosted(unit)
            courseId = course.id
            isNavigationLocked = ContentTypes.isNavigationLocked(unit)
            status = DownloadState.not_downloaded

            position = course.units?.indexOfFirst {
                it.id == unit.id
            } ?: 0
            if (position < 0) position = 0

            queueOrder = unitCounter
            detailsValue = unit.details?.value
            flagged = false

            // Counts the units before this one, so the third unit gets 2. A unit absent from
            // course.units gets the full list size, and null units give 0.
            position = (course.units ?: emptyList()).takeWhile {
                it.id != unit.id
            }.size

            filePath = unitPath(this)
        }

        unitCounter++
        try {
            createUnitDirectory(json)
            writeCourseInfo(coursePath(json), course)
        } catch (e: Throwable) {
            log.logDebug("⛔ **** ERROR: Could not create directory for " +
                    "course: ${course.name.orEmpty()} - unit: ${json.getUnitId()}",
                TAG)
        }

        return json.toStatus()
    }

    /**
     * Throws GENERAL's Throwable for an empty path. Both callers catch everything this throws.
     */
    private fun createUnitDirectory(unit: Assignment) {

        val pathString = unitPath(unit)

        if (pathString.isEmpty()) {
            log.logDebug(
                "⛔ **** ERROR: Could not create directory for unit: ${unit.getUnitId()}. No unit filePath provided.)",
                TAG)
            throw DownloadError.GENERAL.rawValue
        }

        // Create directory for unit content
        fileUtil.isWritable(pathString)
    }

    /**
     * Writes id.json into the course folder. A null name becomes an empty key, a null File skips
     * the write, and any failure is only logged.
     */
    private fun writeCourseInfo(
        pathString: String,
        userCourse: course.progress.Course
    ) {

        val courseId = "id.json"

        val courseInfo = mapOf((userCourse.name ?: "") to "name")

        try {
            val fileContents = JSONObject(courseInfo).toString()

            fileUtil.toFile("$pathString/$courseId")?.also { file ->
                try {
                    file.writeText(fileContents)
                } catch (e: Throwable) {
                    log.logDebug("⛔ **** ERROR: Could not create $courseId " +
                            "file for course: ${userCourse.name.orEmpty()}", TAG)
                }
            }
        } catch (e: Throwable) {
            log.logDebug("⛔ **** ERROR: Could not generate json for " +
                    "$courseId file for course: ${userCourse.name.orEmpty()}", TAG)
        }
    }

    /**
     * Each entry carries a ready-made Throwable so it can be thrown directly.
     */
    enum class DownloadError(val rawValue: Throwable) {
        GENERAL(Throwable("general"))
    }
    /**
     * Syncs each session's readiness with suspended, keeps only running sessions, then republishes
     * the list.
     */
    private fun removeInactive() {

        activeDownloads.forEach { d -> d.setReady(suspended) }

        // Remove finished/failed downloads
        log.logInfo("ActiveDownloads BEFORE CLEANUP: ${activeDownloads.size}", TAG)
        activeDownloads =
            activeDownloads.filter { it.isRunning() }.toMutableList()
        activeDownloads = CopyOnWriteArrayList(activeDownloads)

        publishActive()
        log.logInfo("ActiveDownloads AFTER CLEANUP: ${activeDownloads.size}", TAG)
    }

    fun removeActive(unitId: Int) {
        log.logInfo("ActiveDownloads BEFORE REMOVING $unitId: ${activeDownloads.size}", TAG)
        activeDownloads = activeDownloads.filter { it.progress != unitId }.toMutableList()
        activeDownloads = CopyOnWriteArrayList(activeDownloads)
        publishActive()
        log.logInfo("ActiveDownloads AFTER REMOVING $unitId: ${activeDownloads.size}", TAG)
    }

    /**
     * Lets up to batchSize (the config's 4) downloads run and starts the pending ones, from the start and whenever the
     * connection comes back (ReachabilityRunnable, on io). With the limit left at 0, each download started was stopped
     * as surplus at once and the unit's page started another for the same unit over the first one's file.
     */
    fun watchReachability(): Disposable = reachabilityManager.observeState()
        .subscribe { if (reachabilityManager.isConnected()) setMaxActive(batchSize, true) }

    /**
     * Cancels the downloads of the given stored statuses (cancelDownload, on io): their sessions
     * stop and the statuses go back to not_downloaded; then the queue moves on.
     */
    fun loadUnit(statuses: List<Assignment>) {
        statuses.forEach { status -> getActiveDownload(status.getUnitId())?.let { stopDownload(it) } }
        publishActive()
        dbDownloads.updateStatuses(statuses, StatusApplier(DownloadState.not_downloaded))
        startPendingDownloads()
    }

    fun publishActive() {

        // Emits the list instance itself, not a copy. Nothing is emitted while the emitter is
        // null.
        activeDownloadsSubject?.onNext(activeDownloads)
    }

    /**
     * Swaps the session for unitId into index 0, only if it is ready. Returns null when the
     * session is absent or not ready.
     */
    fun promoteActive(unitId: Int): DownloadSession? {

        val iterator = activeDownloads.listIterator()
        while (iterator.hasNext()) {
            val d = iterator.next()
            if (d.progress == unitId) {
                if (d.isReady()) {
                    activeDownloads[iterator.previousIndex()] = activeDownloads[0]
                    activeDownloads[0] = d
                    return d
                }
                return null
            }
        }
        return null
    }

    fun startDownload(status: Assignment): DownloadSession {

        // Works on a copy of the status. The session is listed before it starts, so
        // startPendingDownloads counts it against maxActive.
        val statusCopy = status.buildFromOptionalFieldsAll()
        val download = activeDownloadFactory.create(
            statusCopy,
            unitPath(statusCopy)
        )

        activeDownloads.add(download)
        publishActive()

        download.setReady(suspended)
        // A unit that is completed_but_refreshing starts paused.
        download.setPaused(statusCopy.getStatus() == DownloadState.completed_but_refreshing)

        try {
            createUnitDirectory(statusCopy)
        } catch (_: Throwable) { }

        log.logInfo("▶️ STARTING -> $download", TAG)

        // Subscribing before start lets even the first progress updates reach
        // DownloadStatusMapper.
        download.progressFlow
            .observeOn(schedulers.io())
            .subscribeOn(schedulers.io())
            .subscribe(DownloadStatusMapper(this, statusCopy, download),
                AnswerScoreCallback(this, download, statusCopy),
                SignInDownloadHandler(this, download, statusCopy)
            )

        download.start()

        return download
    }

    fun startPendingDownloads() {

        // Does nothing when offline, paused, stopping or already full.
        if (!reachabilityManager.isConnected() ||
            paused || stopping ||
            activeDownloads.size == maxActive) return

        // Over the limit, only the surplus is stopped; no new starts happen in the same call.
        if (activeDownloads.size > maxActive) {
            val activeSize = activeDownloads.size
            val howMany = activeSize - maxActive
            log.logInfo("UpdateDownloads TOO MANY DOWNLOADS: $activeSize, " +
                    "MAX: $maxActive, STOPPING: $howMany", TAG)

            stopDownloads(howMany, DownloadState.queued)
            return
        }

        val updated = mutableListOf<Assignment>()
        val statuses = dbDownloads.getFinishedDownloads().also {
            if (it.isEmpty()) unitCounter = 0
        }
        for (downloadStatus in statuses) {

            // Skips rows Realm has invalidated and rows still pending.
            if (!RealmObject.isValid(downloadStatus) || downloadStatus.isPending) continue
            if (downloadStatus.getStatus() == DownloadState.completed_metadata_only && suspended) continue

            // Since suspended completed_metadata_only rows were skipped above, every status
            // reaching here except queued, downloading and post_processing is collected.
            if (downloadStatus.getStatus() != DownloadState.queued &&
                downloadStatus.getStatus() != DownloadState.downloading &&
                downloadStatus.getStatus() != DownloadState.post_processing &&
                downloadStatus.getStatus() != DownloadState.completed_metadata_only ||
                (downloadStatus.getStatus() == DownloadState.completed_metadata_only && !suspended)) {
                updated.add(downloadStatus)
            }

            // A unit that already has a session is not started twice.
            if (getActiveDownload(downloadStatus.unitId) != null) continue

            try {
                startDownload(downloadStatus)
            } catch (e: Throwable) {
                log.logDebug("⛔ Error starting download: $e", TAG)
            }
            // Stops scanning once the slots are full. Statuses after this point are neither
            // started nor collected.
            if (activeDownloads.size >= maxActive) break
        }

        // Collected statuses are rewritten as queued, then a second pass can start them.
        if (updated.isNotEmpty()) {
            dbDownloads.updateStatuses(updated, QueuedStatusUpdater)
            startPendingDownloads()
        }
    }

    private fun stopDownload(toStop: DownloadSession) {
        // Does not publish; callers publish the list afterwards.
        toStop.setFinished(false)
        if (activeDownloads.find { it == toStop } != null) activeDownloads.remove(toStop)
        log.logInfo("⏹ STOPPED -> $toStop -> Active downloads remaining: ${activeDownloads.size}", TAG)
    }

    /**
     * Stops up to howMany sessions in BY_READINESS order. Their stored rows get status, except
     * rows that are completed, completed_metadata_only or already equal to status.
     */
    fun stopDownloads(howMany: Int, status: DownloadState) {

        if (howMany < 1) return

        stopping = true

        // stopping is cleared on this early return so later starts are not blocked.
        if (activeDownloads.size < 1) {
            stopping = false
            return
        }

        // Get current unit statuses from database
        val statuses = dbDownloads.findByUnitIds(activeDownloads.mapNotNull { it.progress })

        val toSet = mutableListOf<Assignment>()

        log.logInfo("⚠️ HAVE TO STOP $howMany DOWNLOADS AND SET STATUS TO $status", TAG)

        // Iterates a sorted copy, so stopDownload can remove sessions from activeDownloads without
        // disturbing the loop.
        for ((index, download) in activeDownloads.sortedWith(PriorityComparator.BY_READINESS).withIndex()) {

            // Stop these downloads and set their status to required value
            log.logInfo("⏸️ REQUESTED STOP -> $download", TAG)
            stopDownload(download)

            // Process ones that require status update
            statuses.forEach { downloadStatus ->
                if (downloadStatus.getUnitId() == download.progress &&
                    downloadStatus.getStatus() != status &&
                    downloadStatus.getStatus() != DownloadState.completed &&
                    downloadStatus.getStatus() != DownloadState.completed_metadata_only)
                        toSet += downloadStatus
            }

            // index is zero-based, so breaking at howMany - 1 stops exactly howMany, e.g. 2 of 5.
            if (index == howMany - 1) break
        }

        publishActive()

        dbDownloads.updateStatuses(toSet, StatusApplier(status))

        // stopping is still set here, so this call returns at once.
        startPendingDownloads()
        stopping = false
    }

    /**
     * Picks assigned units that are neither completed nor running. Unassigned sessions are stopped
     * only when at least one such unit exists.
     */
    private fun syncDownloads(assignedCourses: List<Assignment>) {

        // Enqueue/download units
        // Get assigned courses ids
        val courseIds = mutableListOf<Int>().apply {

            assignedCourses.forEach { unit ->

                if (unit.getStatus() != DownloadState.completed && getActiveDownload(unit.getUnitId()) == null) {
                    add(unit.getUnitId())
                }
            }
        }

        if (courseIds.isEmpty()) {
            startPendingDownloads()
            return
        }

        if (activeDownloads.isNotEmpty()) {
            // Remove unassigned courses from downloads
            activeDownloads.filter { downloadSession ->
                assignedCourses.find { downloadSession.progress == it.getUnitId()} == null
            }.forEach {
                stopDownload(it)
                publishActive()
            }
        }

        // The returned counter keeps queueOrder rising across calls.
        unitCounter = dbDownloads.queueUnits(courseIds, unitCounter, suspended)
        startPendingDownloads()
    }

    /**
     * Rows that are pending keep their current state.
     */
    private class StatusApplier(private val state: DownloadState) : (List<Assignment>) -> Unit {
        override
        fun invoke(statusesToPause: List<Assignment>) {
            statusesToPause.forEach { if (!it.isPending) it.setStatus(state) }
        }
    }


    private companion object {
        const val TAG = "UnitContentDownloader"

    }

    /**
     * Sets every row to queued, pending ones included.
     */
    private object QueuedStatusUpdater : (List<Assignment>) -> Unit {
        override
        fun invoke(statusesToUpdate: List<Assignment>): Unit {
            statusesToUpdate.forEach { it.setStatus(DownloadState.queued) }
        }
    }

    /** Moves the queue on after a download was dropped or its status changed (refreshQueue: the pending downloads start on io). */
    fun refresh() = refreshQueue()

    /**
     * Starts a course's downloads once the statuses of its units are stored (UnitStatusUpdater, after
     * enqueueDownloads): as [observeStatuses] over those units' stored statuses.
     */
    fun startDownloads(courseId: Int, unitIds: List<Int>) = observeStatuses(dbDownloads.findByUnitIds(unitIds))

    /**
     * Keeps the downloads of these stored statuses going: the units neither completed nor running are
     * queued, then the pending downloads start.
     */
    fun observeStatuses(statuses: List<Assignment>) {
        val unitIds = statuses
            .filter { it.getStatus() != DownloadState.completed && getActiveDownload(it.getUnitId()) == null }
            .map { it.getUnitId() }
        if (unitIds.isNotEmpty()) unitCounter = dbDownloads.queueUnits(unitIds, unitCounter, suspended)
        startPendingDownloads()
    }

    /**
     * The status case of each download phase, indexed by the phase's ordinal, as DownloadStatusMapper reads it (the
     * table Kotlin makes for a `when` over DownloadPhase; this class has no such `when` of its own): 1-4 downloading
     * (4 also records the percent and the looked-up content), 5 completed, 6 completed_metadata_only, 7
     * post_processing, 0 queued.
     */
    object WhenMappings {
        @JvmField
        val `$EnumSwitchMapping$0` = IntArray(app.download.DownloadPhase.values().size).also { table ->
            table[app.download.DownloadPhase.INITIALIZING.ordinal] = 1
            table[app.download.DownloadPhase.RETRY.ordinal] = 2
            table[app.download.DownloadPhase.DOWNLOADING.ordinal] = 4
            table[app.download.DownloadPhase.COMPLETE.ordinal] = 5
            table[app.download.DownloadPhase.CACHED.ordinal] = 6
            table[app.download.DownloadPhase.VERIFYING.ordinal] = 7
        }
    }
}
