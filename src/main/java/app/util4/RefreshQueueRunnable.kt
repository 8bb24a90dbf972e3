package app.util4

import app.download2.UnitContentDownloader

/** Re-reads the stored download statuses and starts what may start (the downloader's refreshQueue, on io). */
class RefreshQueueRunnable(private val downloader: UnitContentDownloader) : Runnable {
    override fun run() = downloader.startPendingDownloads()
}
