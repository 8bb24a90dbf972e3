package app.download2

import app.api.networkModule
import app.di.sharedBaseModule
import app.download.DownloadInfo
import app.network2.NetworkParameters
import app.login.LoginRepository
import app.login.UserCredentials
import app.util2.FileManager
import app.util2.Sanitizer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import java.net.HttpURLConnection
import java.net.URL
import downloading.FileDownloaderFactory
import downloads.DownloadError
import java.io.File
import java.util.concurrent.TimeUnit
import network.CallHandler
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import storage.KeyValueStore
import stubs.server.StandInServer

/**
 * Units are fetched from the server stand-in into the offline folder (a partial file is resumed, failures are
 * told apart), and an HTML unit, with its images, then opens offline from the local web server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OfflineDownloadTest {
    /**
     * One server serves every test in the class and is stopped once after the last test.
     */
    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    private lateinit var koin: KoinApplication
    private lateinit var factory: FileDownloaderFactory
    /**
     * These are the server's source bytes, which each finished download must equal exactly.
     */
    private val original = File("stubs/data/content/handout.pdf").readBytes()

    @Before
    fun setUp() {
        // The login repository is replaced by credentials kept in a shared-preferences store named
        // download-test.
        val credentials = UserCredentials(KeyValueStore(RuntimeEnvironment.getApplication().getSharedPreferences("download-test", 0)))
        // A new container is built per test and closed in tearDown, so no singletons carry over
        // between tests.
        koin = koinApplication {
            androidContext(RuntimeEnvironment.getApplication())
            modules(sharedBaseModule, networkModule, module { single<LoginRepository> { credentials } })
        }
        // the app's client signs its calls for the organisation's domain, the stand-in here
        System.setProperty("app.server.scheme", "http://")
        System.setProperty("app.server.host", "127.0.0.1:${server.port}")
        koin.koin.get<NetworkParameters>().setDomain(koin.koin.get<DownloadInfo>().source)
        factory = DownloadTaskFactory(koin.koin.get(), koin.koin.get<CallHandler>(), koin.koin.get(), koin.koin.get())
    }

    @After
    fun tearDown() = koin.close()

    /**
     * Files go under unit-content/3/9, and the parent folders are created first so the downloader
     * can write there.
     */
    private fun target(name: String) = koin.koin.get<FileManager>().getFile("unit-content/3/9/$name").apply { parentFile!!.mkdirs() }

    /** Runs one download to its end; the percents it reported, or its error. */
    private fun download(path: String, file: File): Pair<List<Int>, Throwable?> {
        val downloader = factory.create("http://127.0.0.1:${server.port}/content/$path", file.path, 0)
        // The observer subscribes before startDownload, so the first progress value can't be
        // missed.
        val observer = downloader.progressFlow.test()
        downloader.startDownload()
        // Waits up to ten seconds for completion or an error. Values and the first error are read
        // whatever state it ended in.
        observer.await(10, TimeUnit.SECONDS)
        return observer.values() to observer.errors().firstOrNull()
    }

    @Test
    fun aFreshDownloadThenAResumedOneEndWithTheServersFile() {
        // Deleting the target first makes this a download from byte zero.
        val fresh = target("handout.pdf").apply { delete() }
        val (percents, error) = download("handout.pdf", fresh)
        assertEquals(null, error)
        assertEquals(100, percents.last())
        assertArrayEquals(original, fresh.readBytes())

        // Only the first 100 bytes are written here, so the result equals the original only if the
        // downloader fetches the remainder onto them.
        val partial = target("resumed.pdf").apply { writeBytes(original.copyOf(100)) }
        assertEquals(null, download("handout.pdf", partial).second)
        assertArrayEquals(original, partial.readBytes())
    }

    @Test
    fun anHtmlUnitIsSavedWithItsImagesAndOpensOfflineFromTheLocalServer() {
        // The unit's folder, unit-content/1/110, is wiped so the single image found later can only
        // come from this run.
        val folder = koin.koin.get<FileManager>().getFile("unit-content/1/110").apply { deleteRecursively() }
        val page = "<p>A unit of plain content.</p><img src=\"/content/pixel.png\">"
        // An identity sanitizer keeps the saved page byte-for-byte equal to the input, which the
        // final assertion depends on.
        val noChange = object : Sanitizer { override fun sanitize(text: String) = text }
        val unit = HtmlUnitDownloader(page, folder.path, "http://127.0.0.1:${server.port}", false, koin.koin.get(), koin.koin.get(), factory, noChange)
        // progress is connected only after the observer subscribes, so every event from the start
        // reaches it.
        val observer = unit.progress.test()
        unit.progress.connect()
        observer.await(10, TimeUnit.SECONDS)
        observer.assertComplete()
        assertArrayEquals(File("stubs/data/content/pixel.png").readBytes(), folder.listFiles { f -> f.name.endsWith("pixel.png") }!!.single().readBytes())

        // The process lifecycle is moved to started before the local web server is built and
        // started.
        val lifecycle = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_START)
        val localServer = NanoHttpdWebServer(koin.koin.get(), koin.koin.get(), koin.koin.get())
        localServer.start()
        try {
            // index.html resolves against the unit's URL as a relative reference. Connection:
            // close stops the connection from being kept alive after the read.
            val offline = (URL(localServer.buildUrl(1, 110), "index.html").openConnection() as HttpURLConnection)
                .apply { setRequestProperty("Connection", "close") }.inputStream.use { it.readBytes().decodeToString() }
            // The page the local server returns must equal the page exactly as it was given.
            assertEquals(page, offline)
        } finally {
            // The server is stopped in finally, so a failed read doesn't leave it running.
            localServer.stop()
        }
    }

    @Test
    fun aMissingFileIsNotFoundAndABadAddressIsInvalid() {
        assertTrue(download("no-such-file.pdf", target("missing.pdf")).second is DownloadError.NotFound)
        // A string that isn't a URL must fail with DownloadError.InvalidUrl.
        val downloader = factory.create("not a url", target("bad.pdf").path, 0)
        val observer = downloader.progressFlow.test()
        downloader.startDownload()
        observer.await(10, TimeUnit.SECONDS)
        assertTrue(observer.errors().single() is DownloadError.InvalidUrl)
    }
}
