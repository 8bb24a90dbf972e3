package app.download

/**
 * Read-only details of one download; options holds its dialog settings.
 */
interface DownloadInfo {

    val tag: String
    val source: String
    val mimeType: String
    val name: String
    val description: String
    val options: DialogConfig

    val totalBytes: Long
    val progressPercent: Int
    val priority: Int
    val retryCount: Int

    val isCompleted: Boolean
    val isWifiOnly: Boolean
    val isFinishedFlag: Boolean
    val isRetryable: Boolean
    val domainMapUrl: String

}
