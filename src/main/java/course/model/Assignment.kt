package course.model

/**
 * A unit's download status as the app stores it (app.model4.CourseProgress): the unit and its
 * group, the resolved URL and when it was determined, what the content supports, the downloaded
 * file, the progress, the state, the queue priority and the last refresh time.
 */
interface Assignment {
    fun getUnitId(): Int
    fun getUrl(): String?
    fun setUrl(url: String?)
    fun getContentMetadataJson(): String?
    fun setContentMetadataJson(json: String?)
    fun getHasDeterminedUrl(): Boolean
    fun setHasDeterminedUrl(determined: Boolean)
    fun getUrlDeterminedTimeStamp(): Long?
    fun setUrlDeterminedTimeStamp(timestamp: Long?)
    fun getSupportsDownloadableContent(): Boolean
    fun getSupportsUrlCaching(): Boolean
    fun getRequiresPostProcessing(): Boolean
    fun getGroupId(): Int
    fun getContentAlreadyDownloaded(): Boolean
    fun getFileId(): String?
    fun setFileId(fileId: String?)
    fun getFilePath(): String?
    fun setFilePath(filePath: String?)
    fun getDownloadPercent(): Int
    fun setDownloadPercent(percent: Int)
    fun getStatus(): DownloadState?
    fun setStatus(status: DownloadState?)
    fun getOrderWithinCourse(): Int
    fun getPriority(): Int
    fun setPriority(priority: Int)
    fun getIsRefreshing(): Boolean
    fun setIsRefreshing(refreshing: Boolean)
    fun getLastRefreshTimeStamp(): Int?
    fun setLastRefreshTimeStamp(timestamp: Int?)
}
