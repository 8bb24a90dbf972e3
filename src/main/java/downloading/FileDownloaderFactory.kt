package downloading

import app.download2.FileDownloader

/** Builds the downloader of one file; progress is the percent it starts from. */
interface FileDownloaderFactory {
    fun create(url: String, targetPath: String, progress: Int): FileDownloader
}
