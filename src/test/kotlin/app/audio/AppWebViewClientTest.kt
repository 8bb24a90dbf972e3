/*
 * Tests AppWebViewClient on its own, with a Koin application built just for this class from
 * sharedBaseModule and networkModule. That container supplies a NanoHttpdWebServer, whose buildUrl
 * and getHost give the unit page and local addresses. The test calls the client's methods directly
 * instead of through a page load. The events the client raises are appended to a list, and the
 * list is checked in order at the end.
 */
package app.audio

import android.content.Intent
import android.webkit.WebView
import app.api.networkModule
import app.di.sharedBaseModule
import app.ui.DelegateFactory
import app.ui.WebViewEvent
import com.ixnolor.android.core.application.util.webserver.nanohttpd.NanoHttpdWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import webassets.AssetRouter

/**
 * A unit's web page, served by the local web server, keeps its own pages in the web view, sends
 * links to other sites to the browser, and tells a lost connection apart from other load errors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppWebViewClientTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * This Koin application is not started globally. tearDown closes it after each test.
     */
    private val koin = koinApplication {
        androidContext(app)
        modules(sharedBaseModule, networkModule)
    }

    @After
    fun tearDown() = koin.close()

    @Test
    fun unitPagesStayLinksLeaveAndErrorsAreToldApart() {
        // The server's three constructor arguments are resolved from that container by type.
        val localServer = NanoHttpdWebServer(koin.koin.get(), koin.koin.get(), koin.koin.get())
        val unitPage = "${localServer.buildUrl(1, 101)}index.html"
        val events = mutableListOf<WebViewEvent>()
        val client = AppWebViewClient(koin.koin.get(), localServer, AssetRouter(emptyList()), DelegateFactory(),
            { events += it }, null, null)
        val webView = WebView(app)
        webView.loadUrl(unitPage)

        // false keeps another page of the same unit, on the local host, inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "${localServer.getHost()}/1/101/part2.html"))
        // true means the client handled the address itself, by starting the VIEW intent checked
        // next.
        assertTrue(client.shouldOverrideUrlLoading(webView, "https://example.org/reading"))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/reading", opened.dataString)

        // The page is marked as started before the errors are reported.
        client.onPageStarted(webView, unitPage, null)
        // Three errors give two events: the disconnected error gives NoInternet, and the failed
        // load of the page itself gives Error. The failure for the #image address adds nothing.
        client.onReceivedError(webView, -2, "net::ERR_INTERNET_DISCONNECTED", unitPage)
        client.onReceivedError(webView, -1, "net::ERR_FAILED", unitPage)
        client.onReceivedError(webView, -1, "net::ERR_FAILED", "$unitPage#image")
        assertEquals(listOf(WebViewEvent.NoInternet, WebViewEvent.Error), events)
    }
}
