/*
 * Builds the FileDownloader for a download from its url, target path and id, plus the logger, call
 * handler, file manager and schedulers this factory holds.
 */
package app.download2

import app.util2.FileManager
import app.util2.Logger2
import downloading.FileDownloaderFactory
import network.CallHandler
import scheduling.SchedulerProvider

class DownloadTaskFactory(
    private val log: Logger2,
    private val okHttpProvider: CallHandler,
    private val fileUtil: FileManager,
    private val schedulers: SchedulerProvider
) : FileDownloaderFactory {
    /**
     * Each call returns a new FileDownloader, and the factory keeps no record of the ones it made.
     */
    override fun create(
        url: String,
        targetPath: String,
        downloadId: Int
    ): FileDownloader = FileDownloader(url, targetPath, downloadId, log, okHttpProvider, fileUtil, schedulers)
}
