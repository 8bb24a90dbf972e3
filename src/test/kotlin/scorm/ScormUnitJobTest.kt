package scorm

import app.network.UrlSource
import course.model.DownloadState
import org.koin.core.context.GlobalContext
import host.UnitDownloadsOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * A SCORM unit from the app's start: its package is downloaded from the stand-in and unpacked into the unit's offline
 * folder, its page opens that package through the app's local web server, and the result the package reports reaches
 * the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ScormUnitJobTest : UnitDownloadsOnStandIn() {

    @Test
    fun aDownloadedScormUnitOpensItsPackageFromTheLocalWebServer() {
        signIn()
        val activity = start()
        val status = download(105)!!
        assertEquals(DownloadState.completed, status.getStatus())

        val page = activity.open(105, status) as ScormFragment
        val args = page.params!!
        assertEquals(false, args.fromUrl)
        assertTrue(File(args.localPath, "imsmanifest.xml").isFile)
        // the page's address is the local web server's folder of the unit (the unit player starts that server): it
        // serves the package's start page
        GlobalContext.get().get<UrlSource>().start()
        val served = args.url!!.openStream().use { it.readBytes().decodeToString() }
        assertTrue(served, served.contains("<title>SCORM lesson</title>"))

        // the package's script (its start page) reports the lesson completed through the page's SCORM API: the result
        // reaches the stand-in
        val api = shadowOf(page.viewModel.webViewHolder.webView).getJavascriptInterface("API") as ScormApi
        api.LMSInitialize("")
        api.LMSSetValue("cmi.core.lesson_status", "completed")
        api.LMSFinish("")
        assertTrue(waitFor { server.unitProgress("learner", 105)?.get("status") == "completed" })
    }
}
