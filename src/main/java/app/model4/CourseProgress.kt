package app.model4

import course.model.Assignment
import course.model.DownloadState
import io.realm.RealmObject

/**
 * A unit's download status (UnitDownloadStatusDb), one field for each field of its copy
 * (CommonUtils.buildFromOptionalFields); the state is stored by name in "_status".
 */
open class CourseProgress : RealmObject(), Assignment {
    @JvmField var unitId: Int = 0
    @JvmField var url: String? = null
    @JvmField var contentMetadataJson: String? = null
    @JvmField var hasDeterminedUrl: Boolean = false
    @JvmField var urlDeterminedTimeStamp: Long? = null
    @JvmField var supportsDownloadableContent: Boolean = false
    @JvmField var supportsUrlCaching: Boolean = false
    @JvmField var requiresPostProcessing: Boolean = false
    @JvmField var groupId: Int = 0
    @JvmField var contentAlreadyDownloaded: Boolean = false
    @JvmField var fileId: String? = null
    @JvmField var filePath: String? = null
    @JvmField var downloadPercent: Int = 0
    @JvmField var _status: String? = null
    @JvmField var orderWithinCourse: Int = 0
    @JvmField var priority: Int = 0
    @JvmField var isRefreshing: Boolean = false
    @JvmField var lastRefreshTimeStamp: Int? = null
    /** Set once the unit's content is completely downloaded. */
    @JvmField var locked: Boolean = false

    override fun getUnitId() = unitId
    override fun getUrl() = url
    override fun setUrl(url: String?) { this.url = url }
    override fun getContentMetadataJson() = contentMetadataJson
    override fun setContentMetadataJson(json: String?) { contentMetadataJson = json }
    override fun getHasDeterminedUrl() = hasDeterminedUrl
    override fun setHasDeterminedUrl(determined: Boolean) { hasDeterminedUrl = determined }
    override fun getUrlDeterminedTimeStamp() = urlDeterminedTimeStamp
    override fun setUrlDeterminedTimeStamp(timestamp: Long?) { urlDeterminedTimeStamp = timestamp }
    override fun getSupportsDownloadableContent() = supportsDownloadableContent
    override fun getSupportsUrlCaching() = supportsUrlCaching
    override fun getRequiresPostProcessing() = requiresPostProcessing
    override fun getGroupId() = groupId
    override fun getContentAlreadyDownloaded() = contentAlreadyDownloaded
    override fun getFileId() = fileId
    override fun setFileId(fileId: String?) { this.fileId = fileId }
    override fun getFilePath() = filePath
    override fun setFilePath(filePath: String?) { this.filePath = filePath }
    override fun getDownloadPercent() = downloadPercent
    override fun setDownloadPercent(percent: Int) { downloadPercent = percent }
    override fun getOrderWithinCourse() = orderWithinCourse
    override fun getPriority() = priority
    override fun setPriority(priority: Int) { this.priority = priority }
    override fun getIsRefreshing() = isRefreshing
    override fun setIsRefreshing(refreshing: Boolean) { isRefreshing = refreshing }
    override fun getLastRefreshTimeStamp() = lastRefreshTimeStamp
    override fun setLastRefreshTimeStamp(timestamp: Int?) { lastRefreshTimeStamp = timestamp }
    fun setLocked(locked: Boolean) { this.locked = locked }

    /** A note kept with the status (the download request's last value for it). */
    @JvmField var note: String? = null
    fun readNote() = note

    // Stored by enum name; a missing or unknown name reads as null
    override fun getStatus(): DownloadState? = try {
        DownloadState.valueOf(_status ?: "")
    } catch (e: Throwable) {
        null
    }

    override fun setStatus(status: DownloadState?) {
        // A null status is stored as the text "null", not as a null _status.
        _status = status.toString()
    }

    /** The unit whose download this status records; the downloader keys its active sessions by it. */
    fun getProgressValue(): Int = unitId
}
