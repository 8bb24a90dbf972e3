package app.recorder

import app.download2.UnitContentDownloader

/** Follows the connection from the downloader's start: when it comes back, pending downloads start. */
class ReachabilityRunnable(private val downloader: UnitContentDownloader) : Runnable {
    override fun run() {
        downloader.watchReachability()
    }
}
