package com.ixnolor.android.core.application.util.webserver.nanohttpd

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.ApiConfig
import app.util2.AndroidFileManager
import app.util2.AndroidLogger
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The local web server serves the downloaded units' folder on localhost, and pauses while the app is in the background. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NanoHttpdWebServerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val config = ApiConfig()
    private val server = NanoHttpdWebServer(config, AndroidLogger(), AndroidFileManager(app))

    @After
    fun tearDown() = server.stop()

    private fun process() = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    /** One request on a connection of its own (a kept-alive one would outlive the server). */
    private fun read(url: URL) = (url.openConnection() as HttpURLConnection).run {
        setRequestProperty("Connection", "close")
        inputStream.use { it.readBytes().decodeToString() }
    }

    @Test
    fun aDownloadedUnitIsServedFromTheContentFolderWhileTheAppIsInFront() {
        File(app.filesDir, "${config.name}/7/12/index.html").apply { parentFile!!.mkdirs() }.writeText("<p>Unit 12</p>")
        // the app is in front when a unit starts the server
        process().handleLifecycleEvent(Lifecycle.Event.ON_START)
        server.start()
        val page = server.buildUrl(7, 12)
        assertEquals("http://localhost:${config.progressPercent}/7/12/", page.toString())
        assertEquals("<p>Unit 12</p>", read(URL(page, "index.html")))

        process().handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        val refused = runCatching { read(URL(page, "index.html")) }.exceptionOrNull()
        assertEquals(true, refused is IOException)

        process().handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertEquals("<p>Unit 12</p>", read(URL(page, "index.html")))
    }
}
