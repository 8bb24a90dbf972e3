/*
 * Starts one StandInServer from the seed file for the whole class and points VimeoConfigClient at
 * it through the app.video.configUrl system property, where %s takes the video id. Each lookup
 * enqueues the call and blocks the test thread on a latch until ConfigCallback reports either a
 * config or an error.
 */
package app.vimeo

import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/** The video host's player config, here the stand-in's: a vimeo unit's files and text tracks, or why there are none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VimeoConfigClientTest {
    companion object {
        /**
         * The relative path resolves against the working directory of the test run.
         */
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private fun lookUp(videoId: String): Pair<VimeoConfig?, Throwable?> {
        // Set on every lookup, before the client is built.
        System.setProperty("app.video.configUrl", "http://127.0.0.1:${server.port}/video/%s/config")
        val done = CountDownLatch(1)
        var result: Pair<VimeoConfig?, Throwable?> = null to null
        val client = VimeoConfigClient()
        client.fetchConfig(videoId, null, null).enqueue(ConfigCallback({ config, error -> result = config to error; done.countDown() }, client))
        // After 10 seconds await gives up, and result stays null to null, which then fails the
        // assertions.
        done.await(10, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun aVimeoUnitsConfigGivesItsVideoFileAndCaptions() {
        val (config, error) = lookUp("122")
        assertNull(error)
        // The file for the "360p" quality points at the same server's content path.
        assertEquals("http://127.0.0.1:${server.port}/content/intro.mp4", config!!.qualityUrls["360p"])
        assertEquals("en", config.textTracks.single()["lang"])
    }

    @Test
    fun anUnknownVideoIsNotFound() {
        val (config, error) = lookUp("999")
        assertNull(config)
        // An id the server does not know gives no config and this error text.
        assertEquals("Video could not be found", error!!.message)
    }
}
