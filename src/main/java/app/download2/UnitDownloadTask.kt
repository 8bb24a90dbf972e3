/*
 * Runs the download of one course unit as a DownloadSession. Once start connects the published
 * flowable, begin runs on the computation scheduler. It refreshes the unit through the repository
 * and reloads it from the local database with loadUnit. It then routes by content type and flags
 * to a file fetch, a hosted-video address lookup, SCORM unpacking, HTML mirroring through
 * HtmlUnitDownloader, or a video fetch. One DownloadProgress object is changed and re-emitted at
 * each step, and its state number feeds isRunning, isFinished and getErrorCode. isFinished lets
 * only the first onComplete or onError reach the emitter.
 */
package app.download2

import app.content.ContentTypes
import app.database.CoursesDatabase
import app.download.DownloadInfo
import app.download.DownloadProgress
import app.download.DownloadSession
import app.download.DownloadState
import app.download.DownloadThrowable
import app.downloader.FileDownloaderFactory
import app.json.JsonProvider
import course.model.ContentType
import course.model.Course
import app.model.CourseUnit
import app.network2.NetworkParameters
import app.repository.CoursesRepository
import app.schedulers.SchedulerProvider
import unit.UnitContent
import unit.UnitFetcher
import app.util2.FileCopier
import app.util2.FileManager
import app.util2.Logger2
import app.util2.Sanitizer
import app.util3.CommonUtils
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.FlowableEmitter
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.flowables.ConnectableFlowable
import java.net.URL
import unitflags.hasValidUrl

/**
 * Inside initializers the constructor parameters shadow the properties. So init and the groupId
 * and unitId initializers read the CourseUnit argument, not the unit field. path becomes
 * downloadId, the destination.
 */
class UnitDownloadTask(
    unit: CourseUnit,
    path: String?,
    log: Logger2,
    config: DownloadInfo,
    fileUtil: FileManager,
    zipUtil: FileCopier,
    htmlUtil: Sanitizer,
    networkParameters: NetworkParameters,
    schedulers: SchedulerProvider,
    dbCourses: CoursesDatabase,
    coursesRepository: CoursesRepository,
    fileDownloaderFactory: FileDownloaderFactory,
    unitContentUrlUtil: UnitFetcher,
    jsonSerialization: JsonProvider
) : DownloadSession {

    companion object {
        // Values of DownloadProgress.state
        private const val STATE_NOT_STARTED = 1
        private const val STATE_CANCELLED = 3
        private const val STATE_FINISHED = 7
        /**
         * Set when beginDownload finds the session ready and not paused, and completes it without
         * fetching.
         */
        private const val STATE_WAITING = 8
        private const val STATE_DOWNLOAD_ERROR = 9
        private const val STATE_UNZIP_ERROR = 10
        /**
         * Of the constants here, only this one makes isRunning true.
         */
        private const val STATE_DOWNLOADING = 11
    }

    /**
     * The Course row that loadUnit reads from the local database. It is null until begin has run,
     * or when no row matches.
     */
    private var unit: Course? = null
    /**
     * The active FileDownloader, replaced on each fetch. downloadFromUrl refuses to start while it
     * is past IDLE, and setFinished cancels it.
     */
    private var downloader: FileDownloader? = null
    private var iframeDownloader: HtmlUnitDownloader? = null

    /**
     * Read by beginDownload together with isReady; setPersistent(true) clears it.
     */
    private var isPaused = false
    /**
     * Set only by setFinished and exposed through stopped.
     */
    private var isStopped = false
    private var isReady = false
    private var isQueued = false
    /**
     * Set on the first onComplete or onError; after that, onNext is skipped too.
     */
    private var isFinished = false
    /**
     * A second call to start throws AlreadyStartedState.
     */
    private var isStarted = false

    /**
     * appendExtensionToPath renames the file and stores the new path here, so later steps use the
     * renamed destination.
     */
    override var downloadId: String? = path
        private set

    private val logger = log
    private val config = config
    private val fileUtil = fileUtil
    private val zipUtil = zipUtil
    private val htmlUtil = htmlUtil
    private val networkParameters = networkParameters
    private val schedulers = schedulers
    private val dbCourses = dbCourses
    private val coursesRepository = coursesRepository
    private val fileDownloaderFactory = fileDownloaderFactory
    @JvmField
    val unitContentUrlUtil = unitContentUrlUtil

    override val groupId: Int? = unit.groupId
    override val unitId: Int? = unit.unitId
    @JvmField
    var unitContent: UnitContent?
    private val attemptCount: Int
    private var lastModified: Long?
    override val isOnlineOnly: Boolean
    /**
     * The same instance is emitted each time, so subscribers also see its later changes.
     */
    private var progress: DownloadProgress
        private set
    private var isCompleted: Boolean
    private var isRestricted: Boolean
    private var _flowable: ConnectableFlowable<DownloadProgress>? = null

    init {
        // A contentJson that does not parse, or parses to something other than a map, gives null.
        // In that case a cachedContentUrl becomes the only "url" entry.
        var params: Map<String, Any>? = try {
            jsonSerialization.fromJson(unit.contentJson ?: "", Map::class.java) as? Map<String, Any>
        } catch (e: Throwable) {
            null
        }
        if (params == null && unit.cachedContentUrl != null) {
            params = mapOf("url" to (unit.cachedContentUrl as Any))
        }
        val url = try {
            // A "url" value that is not a string gives a null URL rather than an exception.
            params?.get("url") as? String
        } catch (e: Throwable) {
            null
        }
        unitContent = UnitContent(url, params = params)
        attemptCount = unit.attemptCount
        unit.cachedContentUrl
        lastModified = unit.lastUpdated
        unit.flags
        isOnlineOnly = unit.isOnlineOnly
        progress = DownloadProgress()
        isCompleted = unit.isCompleted ?: false
        isRestricted = unit.isRestricted
        unit.errorCode
        progress = DownloadProgress()
        // The saved percent is handed to the FileDownloader in downloadFromUrl as its starting
        // percent, so an unchanged percent is not sent again.
        progress.percent = unit.savedProgress ?: 0
        // begin runs only after start connects this publish()-ed flowable.
        _flowable = Flowable.create<DownloadProgress>({ emitter ->
            begin(emitter)
        }, BackpressureStrategy.LATEST)
            .subscribeOn(schedulers.computation())
            .publish()
    }

    /**
     * Subscribers must attach before start, because a published flowable drops values sent before
     * they subscribe.
     */
    override val flowable: Flowable<DownloadProgress>
        get() = _flowable!!.share()

    override fun start(): Disposable {
        if (isStarted) {
            throw DownloadThrowable(DownloadState.AlreadyStartedState)
        }
        isStarted = true
        return _flowable!!.connect()
    }

    override fun setReady(ready: Boolean) {
        isReady = ready
    }

    override fun setQueued(queued: Boolean) {
        isQueued = queued
    }

    /**
     * The start step (its first-commit Java copy, UnitDownloadSubscriber, is left out): the unit is fetched from the
     * server and stored, then reloaded. A unit whose progress is tracked and that has no compatibility-mode address
     * has its file (the address in its options) fetched into the unit's path; any other unit goes on to its own
     * download step. A hosted video without a compatibility-mode address first has its address looked up (the
     * UnitFetcher: the host's player config); none found fails a Vimeo unit as removed. A unit that can't be fetched
     * or isn't stored fails the start.
     */
    private fun begin(emitter: FlowableEmitter<DownloadProgress>) {
        // A null id is sent as 0. The fetch result is not used directly; loadUnit reads whatever
        // the repository stored.
        coursesRepository.fetchUnit(groupId ?: 0, unitId ?: 0).subscribe({
            loadUnit()
            val course = unit
            // When the database has no row for this unit, the session ends with StartingState.
            if (course == null) {
                progress.state = STATE_DOWNLOAD_ERROR
                fail(emitter, DownloadThrowable(DownloadState.StartingState))
            } else if (ContentTypes.isVideoHosted(course) && !course.hasValidUrl()) {
                // a hosted video's address is looked up afresh (the host's player config); the progress pushed
                // with it lets the unit's stored status take that address
                progress.state = STATE_DOWNLOADING
                unitContentUrlUtil.fetchUnit(ContentTypes.getContentType(course), ContentTypes.getTrimmedSource(course),
                    course.policy?.format, course.policy?.code, course.completionMessageText).subscribe({ content ->
                    unitContent = content
                    if (!isFinished) emitter.onNext(progress)
                    // When the lookup gives no address, any type other than Vimeo falls back to
                    // download.
                    if (!content.url.isNullOrEmpty()) beginDownload(emitter, content.url)
                    else if (ContentTypes.getContentType(course) == ContentType.vimeo) {
                        progress.state = STATE_UNZIP_ERROR
                        fail(emitter, DownloadThrowable(DownloadState.RemovedState))
                    } else download(emitter)
                }, {
                    // A failed lookup ends the session with PausedState.
                    progress.state = STATE_DOWNLOAD_ERROR
                    fail(emitter, DownloadThrowable(DownloadState.PausedState))
                })
            } else if (!(ContentTypes.isUnitAssessable(course) && !course.hasValidUrl())) {
                download(emitter)
            } else {
                beginDownload(emitter, unitContent?.url ?: course.policy?.url)
            }
        }, {
            progress.state = STATE_DOWNLOAD_ERROR
            fail(emitter, DownloadThrowable(DownloadState.StartingState))
        })
    }

    private fun beginDownload(emitter: FlowableEmitter<DownloadProgress>, url: String?) {
        // True only for a downloadable unit that is not yet completed; otherwise the session ends
        // successfully without a fetch.
        val shouldDownload =
            if (ContentTypes.isDownloadable(
                    unit!!
                ) && !isCompleted && ContentTypes.isDownloadable(
                    unit!!
                )
            ) {
                true
            } else {
                false
            }

        if (shouldDownload) {
            // A ready, unpaused session completes with WAITING instead of fetching; any other
            // session fetches now.
            if (isReady && !isPaused) {
                progress.state = STATE_WAITING
                if (!isFinished) {
                    isFinished = true
                    emitter.onComplete()
                }
            } else {
                // Any exception from downloadFromUrl, such as StoppedState or a missing
                // destination, is reported as DownloadingState.
                try {
                    downloadFromUrl(emitter, url)
                } catch (e: Throwable) {
                    progress.state = STATE_DOWNLOAD_ERROR
                    fail(emitter, DownloadThrowable(DownloadState.DownloadingState))
                }
            }
        } else {
            finishSuccessfully(emitter)
        }
    }

    /**
     * Example: a content URL whose path is "/files/guide.pdf" gives "pdf", so destination "u1"
     * becomes "u1.pdf". A path without a dot gives "" and no rename. An unparsable content URL or
     * an empty path falls back to the FileDownloader's URL.
     */
    private fun appendExtensionToPath() {
        val destinationPath = downloadId ?: return
        var url: URL? = null

        try {
            url = URL(unitContent?.url ?: "")
        } catch (ignored: Throwable) {
        }

        // Prefer the extension of the content URL, otherwise use the one of the downloaded file's URL.
        val extension: String? = if (url != null && url.path.isNotEmpty()) {
            val urlPath = url.path
            val index = urlPath.lastIndexOf(".")
            if (index != -1) urlPath.substring(index + 1, urlPath.length) else ""
        } else {
            downloader?.url?.substringAfterLast('.', "")
        }

        if (!extension.isNullOrEmpty()) {
            val newPath = "$destinationPath.$extension"
            // Any file already at the new path is removed first so the move can take its place.
            fileUtil.delete(newPath)
            fileUtil.move(destinationPath, newPath)
            downloadId = newPath
        }
    }

    private fun finishSuccessfully(emitter: FlowableEmitter<DownloadProgress>) {
        progress.state = STATE_FINISHED
        if (!isFinished) {
            isFinished = true
            emitter.onComplete()
        }
    }

    /**
     * CANCELLED makes isFinished true and isRunning false. The FileDownloader notices the
     * cancellation only at its next check.
     */
    override fun setFinished(deleteTempFiles: Boolean) {
        isStopped = true
        progress.state = STATE_CANCELLED
        downloader?.cancel(deleteTempFiles)
        iframeDownloader?.apply {
            isStopped = true
            downloader?.cancel(deleteTempFiles)
        }
    }

    /**
     * A second failure, or a failure after completion, is dropped.
     */
    private fun fail(emitter: FlowableEmitter<DownloadProgress>, throwable: Throwable) {
        if (isFinished) {
            return
        }
        isFinished = true
        emitter.onError(throwable)
    }

    /**
     * A unit flagged isRestricted ends at once if it is loaded and completed. Otherwise it is
     * reloaded and routed by content type: SCORM is unpacked, HTML types are mirrored, video is
     * fetched, and any other type finishes. A unit without the flag gets its extension appended
     * and finishes.
     */
    private fun download(emitter: FlowableEmitter<DownloadProgress>) {
        if (isRestricted) {
            val current = unit
            if (current != null && isCompleted) {
                finishSuccessfully(emitter)
            } else {
                // loadUnit also recomputes isRestricted from ContentTypes.canDownload.
                loadUnit()
                progress.state = STATE_DOWNLOADING
                if (!isFinished) {
                    emitter.onNext(progress)
                }

                val contentType = unit?.let { ContentTypes.contentType(it) }

                if (contentType == ContentType.scorm) {
                    downloadScorm(emitter)
                } else if (contentType != null && ContentTypes.htmlTypes.contains(contentType)) {
                    downloadIframe(emitter)
                } else if (contentType == ContentType.video) {
                    downloadVideo(emitter)
                } else {
                    finishSuccessfully(emitter)
                }
            }
            return
        }

        appendExtensionToPath()
        finishSuccessfully(emitter)
    }

    private fun downloadFromUrl(emitter: FlowableEmitter<DownloadProgress>, url: String?) {
        val shouldDownload = ContentTypes.isDownloadable(unit!!) && !isCompleted
        // An online-only unit never fetches a file.
        if (!shouldDownload || isOnlineOnly) {
            finishSuccessfully(emitter)
            return
        }

        // A missing destination throws here, and beginDownload turns that into a DownloadingState
        // error.
        val destination = downloadId ?: throw Exception()

        // A flagged unit whose destination already has content is not fetched again.
        if (isRestricted && fileUtil.hasContent(destination)) {
            finishSuccessfully(emitter)
            return
        }

        val current = downloader
        if (current != null && current.state != FileDownloader.STATE_IDLE) {
            throw DownloadThrowable(DownloadState.StoppedState)
        }

        val destinationPath = downloadId ?: throw DownloadThrowable(DownloadState.NoDestinationState)
        downloader =
            fileDownloaderFactory.create(url, (destinationPath), progress.percent)
        // Subscribed before startDownload so no progress is missed. An error from the
        // FileDownloader ends the session as it is.
        downloader!!.progressFlow.subscribe({ percent ->
            progress.percent = percent
            if (!isFinished) {
                emitter.onNext(progress)
            }
        }, { error ->
            progress.state = STATE_DOWNLOAD_ERROR
            fail(emitter, error)
        }, {
            // Once its file is here, a unit with its own step (a SCORM package is unpacked) goes on to it; any other
            // unit's file gets its extension (a document opens by it).
            download(emitter)
        })
        downloader!!.startDownload()
    }

    /**
     * Example with destination "u1": the fetched archive is moved to "u1temp.zip" and "u1" is
     * recreated as a directory. The archive is then unpacked into it with percent progress. The
     * zip is deleted whether unpacking succeeds or fails.
     */
    private fun downloadScorm(emitter: FlowableEmitter<DownloadProgress>) {
        val destination = downloadId
        if (destination == null) {

            fail(emitter, DownloadThrowable(DownloadState.UnknownState))
            return
        }
        progress.state = STATE_DOWNLOADING
        if (!isFinished) {
            emitter.onNext(progress)
        }

        val zipPath = destination + "temp.zip"

        fileUtil.delete(zipPath)
        fileUtil.move(destination, zipPath)
        // Anything left at the destination after the move is removed, so createDirectory can make
        // the directory there.
        if (fileUtil.exists(destination)) {
            fileUtil.delete(destination)
        }
        fileUtil.createDirectory(destination)

        val zipFile = fileUtil.getFile(zipPath)
        val destinationDir = fileUtil.getFile(destination)

        if (zipFile == null || destinationDir == null) {

            logger.error("Unzip Error - could not get ZIP file or destination directory.", "ACTIVEDOWNLOAD")
            progress.state = STATE_UNZIP_ERROR
            fail(emitter, DownloadThrowable(DownloadState.UnknownState))
            return
        }

        try {
            destinationDir.mkdirs()
            zipUtil.unzip(zipFile, destinationDir
            ) { percent: Int ->
                progress.percent = percent
                if (!isFinished) {
                    emitter.onNext(progress)
                }
            }
        } catch (e: Throwable) {
            logger.error(
                "Unzip Error - $e", "ACTIVEDOWNLOAD"
            )
            zipFile.delete()
            progress.state = STATE_UNZIP_ERROR
            fail(emitter, DownloadThrowable(DownloadState.UnknownState))
            return
        }

        zipFile.delete()
        finishSuccessfully(emitter)
    }

    private fun downloadIframe(emitter: FlowableEmitter<DownloadProgress>) {
        progress.state = STATE_DOWNLOADING
        if (!isFinished) {
            emitter.onNext(progress)
        }

        // The API URL plus "/" is passed to HtmlUnitDownloader only when the content server is
        // enabled; otherwise null is passed.
        val hash = if (config.isContentServerEnabled()) {
            networkParameters.getApiUrl() + "/"
        } else {
            null
        }

        val course = unit!!
        // Strict mode is on only for the iframe type.
        val strict = ContentTypes.contentType(course) == ContentType.iframe
        val contentUrl = ContentTypes.contentUrl(course)

        iframeDownloader = HtmlUnitDownloader(
            contentUrl,
            downloadId!!,
            hash,
            strict,
            schedulers,
            fileUtil,
            fileDownloaderFactory,
            htmlUtil
        )
        // The callbacks are attached before connect so the first progress values reach this
        // session.
        iframeDownloader!!.downloadFlowable!!.subscribe({ percent ->
                progress.percent = percent
                if (!isFinished) {
                    emitter.onNext(progress)
                }
            },
            { error ->
                progress.state = STATE_DOWNLOAD_ERROR
                fail(emitter, error)
            },
            {
                finishSuccessfully(emitter)
            })

        iframeDownloader!!.downloadFlowable!!.connect()
    }

    /**
     * The file is renamed with its extension first, so the video directory derives from the
     * renamed path. With no video entries, or a first entry whose URL does not parse, the session
     * finishes without fetching.
     */
    private fun downloadVideo(emitter: FlowableEmitter<DownloadProgress>) {

        appendExtensionToPath()

        val video = unit?.content?.video
        if (video == null || video.toList().isEmpty()) {
            finishSuccessfully(emitter)
        } else {
            progress.state = STATE_DOWNLOADING
            if (!isFinished) {
                emitter.onNext(progress)
            }

            val destination = downloadId
            var videoUrl: URL? = null
            try {
                videoUrl = URL(
                    unit?.content?.video?.toList()?.firstOrNull()?.url ?: ""
                )
            } catch (e: Throwable) {
            }

            if (destination == null || videoUrl == null) {
                finishSuccessfully(emitter)
                return
            }

            // Index 0 names the directory and file of the first video. The directory is deleted
            // and recreated, and progress starts at 0.
            val directory = fileUtil.directoryFor(destination, 0)
            fileUtil.delete(directory)
            fileUtil.createDirectory(directory)
            val filePath = fileUtil.fileFor(destination, 0)

            downloader = fileDownloaderFactory.create(videoUrl.toString(), filePath, 0)
            downloader!!.progressFlow.subscribe(
                { percent ->
                    progress.percent = percent
                    if (!isFinished) {
                        emitter.onNext(progress)
                    }
                },
                { error ->
                    progress.state = STATE_DOWNLOAD_ERROR
                    fail(emitter, error)
                }) {
                finishSuccessfully(emitter)
            }
            // A start failure, such as AlreadyStarted, ends the session with DownloadingState.
            try {
                downloader!!.startDownload()
            } catch (ignored: Throwable) {
                progress.state = STATE_DOWNLOAD_ERROR
                fail(emitter, DownloadThrowable(DownloadState.DownloadingState))
            }
        }
    }

    /**
     * Takes the first matching row, initializes it if needed and prepares it. With no unitId it
     * returns without changes. With no matching row, unit becomes null and isRestricted false.
     */
    private fun loadUnit() {
        val id = unitId ?: return
        unit = dbCourses.findCourses(id).firstOrNull()

        val loaded = unit
        if (loaded != null && !ContentTypes.isInitialized(loaded)) {
            unit?.let { ContentTypes.initialize(it) }
        }

        unit?.let { ContentTypes.prepare(it) }

        isRestricted = unit?.let { ContentTypes.canDownload(it) } ?: false
    }

    private val isActive: Boolean
        get() = progress.state != STATE_CANCELLED

    /**
     * True for DOWNLOADING and for any state number not listed here.
     */
    override fun isRunning(): Boolean {
        val state = progress.state
        return state != STATE_NOT_STARTED &&
            state != STATE_FINISHED &&
            state != STATE_WAITING &&
            state != STATE_DOWNLOAD_ERROR &&
            state != STATE_UNZIP_ERROR &&
            state != STATE_CANCELLED
    }

    /**
     * Because isRunning is false whenever the state is CANCELLED, this always equals isActive.
     */
    override fun isAlive(): Boolean {
        return isActive || isRunning()
    }

    override fun toString(): String {
        return "${super.toString()}, UNIT: $unitId. ${unit?.name ?: ""}"
    }

    override val progressFlow: Flowable<DownloadProgress>
        get() = flowable

    /**
     * Copied from the CourseUnit when the session was created.
     */
    override fun getAttemptCount(): Int = attemptCount

    /** Whether the session was cancelled (the download's progress callback stops then). */
    val stopped: Boolean get() = isStopped

    /** The progress that the session publishes. */
    val state: DownloadProgress get() = progress

    /** Whether the session already signalled its end. */
    val completed: Boolean get() = isFinished

    /** The unit the session downloads (the downloader finds sessions by it). */
    override fun getProgress(): Int? = unitId

    /** The state number of a failed download or unpacking, otherwise null. */
    override fun getErrorCode(): Int? =
        progress.state.takeIf { it == STATE_DOWNLOAD_ERROR || it == STATE_UNZIP_ERROR }

    override fun getProgressInfo(): DownloadProgress? = progress

    override fun isPaused(): Boolean = isPaused

    override fun isReady(): Boolean = isReady

    /** Whether the session ended cancelled (setFinished). */
    override fun isFinished(): Boolean = !isActive

    override fun setPaused(value: Boolean) {
        isPaused = value
    }

    /** A session the learner asked for runs at once: it is no longer paused. */
    override fun setPersistent(value: Boolean) {
        // Passing false leaves isPaused as it is.
        if (value) isPaused = false
    }
}
