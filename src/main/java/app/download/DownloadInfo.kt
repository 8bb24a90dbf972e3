package app.download

/**
 * Read-only details of one download; options holds its dialog settings.
 */
interface DownloadInfo {

    val tag: String
    val source: String
    val apiPath: String
    val name: String
    val description: String
    val options: DialogConfig

    val timeout: Long
    val progressPercent: Int
    val retryDelay: Int
    val retryCount: Int

    val isCompleted: Boolean
    val isWifiOnly: Boolean
    val isFinishedFlag: Boolean
    val isDebug: Boolean
    val domainMapUrl: String
    val isProEdition: Boolean

    /** How long, in seconds, after a sync started a regained connection starts the next one (ContentSyncManager). */
    val syncInterval: Long
}
