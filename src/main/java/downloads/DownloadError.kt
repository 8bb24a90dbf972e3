package downloads

/**
 * Why a file download failed (FileDownloader and the HTML unit downloader fail their streams with
 * these); the code also names it app.downloader.DownloaderException and app.filedownload.FileDownloadError.
 */
sealed class DownloadError : Throwable() {
    object InvalidUrl : DownloadError()
    object Cancelled : DownloadError()
    object NotFound : DownloadError()
    object AlreadyStarted : DownloadError()
    class Failure(override val cause: Throwable) : DownloadError()
    class Unhandled(override val cause: Throwable) : DownloadError()
}
