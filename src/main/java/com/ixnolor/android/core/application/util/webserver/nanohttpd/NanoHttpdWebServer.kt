/*
 * Serves files from the directory named by config.name over HTTP on localhost using NanoHTTPD's
 * SimpleWebServer, and hands out URLs to it as a UrlSource. The port is config.progressPercent,
 * both in the URLs and in the server binding. A process lifecycle observer stops the server when
 * the app goes to the background. On return it restarts the server only if running is still set,
 * and only start and stop change running.
 */
package com.ixnolor.android.core.application.util.webserver.nanohttpd

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.download.DownloadInfo
import app.network.UrlSource
import app.util2.FileManager
import app.util2.Logger2
import fi.iki.elonen.SimpleWebServer
import java.net.MalformedURLException
import java.net.URL

class NanoHttpdWebServer(
    private val config: DownloadInfo,
    private val log: Logger2,
    fileUtil: FileManager
) : UrlSource {
    override fun getHost() = "http://localhost:${config.progressPercent.toUInt()}"

    var running = false
        private set

    @Throws(MalformedURLException::class)
    override fun buildUrl(courseId: Int, resourceId: Int) = URL("${getHost()}/$courseId/$resourceId/")

    /**
     * Declared before the init block, so it already exists when the observer that uses it is
     * registered.
     */
    private val server =
        SimpleWebServer("localhost", config.progressPercent, fileUtil.toFile(config.name), true)

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onMoveToBackground() {
                // running stays true here, so the next ON_START restarts the server.
                server.stop()
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onMoveToForeground() {
                if (running) {
                    start()
                }
            }
        })
    }

    override fun start() {
        // On failure it stops any previous instance and retries once. A successful retry also
        // sets running.
        try {
            server.start()
            running = true
        } catch (e: Throwable) {
            server.stop()
            running = false
            log.logThrowable(
                throwable = e,
                message = "Could not start NanoHTTPD simple web server. " +
                        "Attempting to stop previous version and restart."
            )
            try {
                server.start()
                running = true
            } catch (e: Throwable) {
                // A second failure is only logged; running stays false from the first failed
                // attempt and nothing is thrown.
                log.logThrowable(
                    throwable = e,
                    message = "Could not start NanoHTTPD simple web server."
                )
            }
        }
    }

    override fun stop() {
        server.stop()
        // Clearing running keeps the next ON_START from restarting the server.
        running = false
    }
}
