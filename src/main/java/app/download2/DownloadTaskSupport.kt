package app.download2

import app.content.ContentTypes
import app.content.contentType
import app.content.getTrimmedSource
import app.content.inferType
import app.content.normalizeItems
import app.download.DownloadInfo
import app.download.DownloadPhase
import app.download.DownloadProgress
import app.util2.FileManager
import app.util2.Logger2
import course.model.Assignment
import course.model.ContentType
import course.model.Course
import course.model.Policy
import downloading.FileDownloaderFactory
import unit.UnitContent

// The stored download status as the download task reads it.
internal val Assignment.contentJson: String? get() = getContentMetadataJson()
internal val Assignment.cachedContentUrl: String? get() = getUrl()
internal val Assignment.attemptCount: Int get() = getPriority()
internal val Assignment.lastUpdated: Long? get() = getLastRefreshTimeStamp()?.toLong()
internal val Assignment.flags: Boolean get() = getHasDeterminedUrl()
/** A unit whose address is only cached (looked up again each time, as a hosted video's) is played online: nothing is kept. */
internal val Assignment.isOnlineOnly: Boolean get() = getSupportsUrlCaching()
internal val Assignment.isCompleted: Boolean? get() = getContentAlreadyDownloaded()
internal val Assignment.isRestricted: Boolean get() = getSupportsDownloadableContent()
internal val Assignment.errorCode: Int? get() = getStatus()?.takeIf { it.name.contains("error") }?.ordinal
internal val Assignment.savedProgress: Int? get() = getDownloadPercent()
internal val Assignment.groupId: Int get() = getGroupId()
internal val Assignment.unitId: Int get() = getUnitId()

/** The content of a unit with the parameters read from its stored content JSON. */
internal fun UnitContent(url: String?, params: Map<String, Any>?) = UnitContent(url, metadata = params)

/** Download progress percent. */
internal var DownloadProgress.percent: Int
    get() = progressPercent
    set(value) { progressPercent = value }

/** The download task's state numbers over the progress phase. */
internal var DownloadProgress.state: Int
    get() = when (phase) {
        DownloadPhase.CANCELLED -> 3
        DownloadPhase.COMPLETE -> 7
        DownloadPhase.QUEUED -> 8
        DownloadPhase.FAILED -> 9
        DownloadPhase.VERIFYING -> 10
        DownloadPhase.DOWNLOADING -> 11
        else -> 1
    }
    set(value) {
        phase = when (value) {
            3 -> DownloadPhase.CANCELLED
            7 -> DownloadPhase.COMPLETE
            8 -> DownloadPhase.QUEUED
            9 -> DownloadPhase.FAILED
            10 -> DownloadPhase.VERIFYING
            11 -> DownloadPhase.DOWNLOADING
            else -> DownloadPhase.UNKNOWN
        }
    }

/** Units whose content is an HTML page that the iframe downloader saves with its linked files. */
internal val ContentTypes.htmlTypes: List<ContentType>
    get() = listOf(ContentType.webpage, ContentType.iframe, ContentType.unit)

/** SCORM packages, HTML pages, video, audio and document files are saved on the device. */
internal fun ContentTypes.isDownloadable(course: Course): Boolean =
    course.contentType == ContentType.scorm || course.contentType == ContentType.video ||
        course.contentType == ContentType.audio || course.contentType == ContentType.document || course.contentType in htmlTypes

/** Units whose own step saves them (an HTML page with its linked files) or ends their download (a SCORM package is unpacked). */
internal fun ContentTypes.canDownload(course: Course): Boolean = course.contentType == ContentType.scorm || course.contentType in htmlTypes

/** The HTML whose links the iframe downloader follows. */
internal fun ContentTypes.contentUrl(course: Course): String = course.getTrimmedSource()

/** False while only the unit's summary is stored. */
internal fun ContentTypes.isInitialized(course: Course): Boolean = course.isComplete()

internal fun ContentTypes.initialize(course: Course) = course.normalizeItems()

internal fun ContentTypes.prepare(course: Course) = course.inferType()

/** The unit's content as the video download reads it: the unit itself. */
internal val Course.content: Course get() = this

/** A video unit's source: its options, when they carry the video's address. */
internal val Course.video: List<Policy>? get() = listOfNotNull(policy?.takeIf { it.url != null })

/** The folder of the index-th file of a download, and the file in it. */
internal fun FileManager.directoryFor(path: String, index: Int): String = "$path/$index"

internal fun FileManager.fileFor(path: String, index: Int): String = "${directoryFor(path, index)}/video"

/** Links are resolved against the organisation's server when one is configured. */
internal fun DownloadInfo.isContentServerEnabled(): Boolean = source.isNotEmpty()

internal fun Logger2.error(message: String, tag: String) = logWarning(tag, message)

internal val HtmlUnitDownloader.downloadFlowable get() = progress

internal fun FileDownloaderFactory.create(url: String?, targetPath: String, downloadId: Int): FileDownloader =
    create(url ?: "", targetPath, downloadId)

/** The unit id of the session (DownloadSession.getProgress is the unit it downloads). */
internal val app.download.DownloadSession.progress: Int? get() = getProgress()

/**
 * No stored unit tells that it runs live (the server sends no such value): every unit, an instructor-led one too, goes
 * through the download emitter, which keeps its status and refreshes an instructor-graded unit's (shouldRetry).
 */
internal val Course.isLive: Boolean? get() = null

internal val course.progress.Course.id: Int get() = getId()
internal val course.progress.Course.name: String? get() = getName()

/** The stored statuses of the given units, read on subscription, to be queued. */
internal fun app.database.DownloadsDb.enqueue(unitIds: List<Int>): io.reactivex.rxjava3.core.Observable<List<app.model4.CourseProgress>> =
    io.reactivex.rxjava3.core.Observable.fromCallable { findByUnitIds(unitIds) }

/** A status whose content is being refreshed is left as it is. */
internal val Assignment.isPending: Boolean get() = getIsRefreshing()

/** A detached copy of every stored field of the status. */
internal fun Assignment.buildFromOptionalFieldsAll(): Assignment = app.util3.CommonUtils.buildFromOptionalFields(this, null)

/** The session's progress; a fresh one (phase UNKNOWN) before the session reports any. */
internal val app.download.DownloadSession.progressInfo: DownloadProgress get() = getProgressInfo() ?: DownloadProgress()

internal fun DownloadProgress.setProgressPercent(percent: Int) {
    progressPercent = percent
}

/** Emitter.onNext under its short name. */
internal fun <T : Any> io.reactivex.rxjava3.core.Emitter<T>.b(value: T) = onNext(value)

// What a download stores on the unit's status once its URL is known.
internal var Assignment.downloadState: course.model.DownloadState?
    get() = getStatus()
    set(value) { setStatus(value) }
internal var Assignment.progressInfoId: Int
    get() = getDownloadPercent()
    set(value) { setDownloadPercent(value) }
internal var Assignment.downloadedAt: Long?
    get() = getUrlDeterminedTimeStamp()
    set(value) { setUrlDeterminedTimeStamp(value) }
internal var Assignment.downloaded: Boolean
    get() = getHasDeterminedUrl()
    set(value) { setHasDeterminedUrl(value) }
internal var Assignment.url: String?
    get() = getUrl()
    set(value) { setUrl(value) }
internal var Assignment.metadataJson: String?
    get() = getContentMetadataJson()
    set(value) { setContentMetadataJson(value) }

/** The progress a session reached, in percent (0 before it reports any). */
internal val DownloadProgress?.id: Int get() = this?.progressPercent ?: 0

internal val course.progress.Course.units: List<Course>? get() = getCourses()

/** A unit's details as its new download status records them: its content type. */
internal val Course.details: ContentType get() = contentType
internal val ContentType.value: String get() = name

internal fun com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson.getUnitId(): Int = unitId ?: 0

/** The stored form of a new unit status; the course is the status's group. */
internal fun com.ixnolor.android.core.platform.data.entities.generated.unit.UnitDownloadStatusJson.toStatus(): Assignment =
    app.model4.CourseProgress().also {
        it.unitId = unitId ?: 0
        it.groupId = courseId ?: 0
        it.setStatus(status)
        it.orderWithinCourse = position
        it.priority = queueOrder
        it.filePath = filePath
    }

/** The note stored with a status (ErrorMessageUpdater writes it, DownloadEmitter compares it). */
internal var Assignment.note: String?
    get() = (this as? app.model4.CourseProgress)?.note
    set(value) { (this as? app.model4.CourseProgress)?.note = value }
