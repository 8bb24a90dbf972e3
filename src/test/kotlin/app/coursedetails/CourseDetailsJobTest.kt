package app.coursedetails

import android.app.DownloadManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.course.rules.CourseRulesFragment
import app.course.sharedfiles.SharedFilesFragment
import app.course.ui.CourseUnitListFragment
import app.di.KoinContext
import app.fileviewer.FileViewerFragment
import com.github.barteksc.pdfviewer.PDFView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import downloading.ContentDownloader
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A course opened from the course list: its units, its completion rules, its shared files, a file in the viewer. */
@RunWith(RobolectricTestRunner::class)
class CourseDetailsJobTest : AppStartOnStandIn() {

    /**
     * Collects the text of each shown TextView under v, depth first. A null view gives an empty
     * list.
     */
    private fun texts(v: View?): List<String> =
        (if (v is TextView && v.isShown) listOf(v.text.toString()) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The text must equal a shown TextView's full text; text that only appears inside a longer
     * string does not count.
     */
    private inline fun <reified T : Fragment> MainActivity.shows(text: String) = longWait { texts(shown<T>()?.view).contains(text) }

    /** Signs in and opens Getting started from the course list, as a user does. */
    private fun openGettingStarted(): MainActivity {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_courses_frame_layout)
        // Waits for the course list to show the course before tapping it, since tapText runs only
        // once.
        assertTrue("list", longWait { find(activity.window.decorView, "Getting started") != null })
        activity.tapText("Getting started")
        return activity
    }

    @Test
    fun aCourseFromTheListShowsItsUnitsRulesAndFilesAndAFileOpensInTheViewerAndDownloads() {
        val activity = openGettingStarted()
        assertTrue("units", activity.shows<CourseUnitListFragment>("Welcome") && texts(activity.shown<CourseUnitListFragment>()?.view).contains("Handout"))

        activity.tapText(activity.getString(R.string.unit_list_completion_rules))
        assertTrue("rules", activity.shows<CourseRulesFragment>("Completion rule: all units completed"))

        activity.tapText(activity.getString(R.string.unit_list_files))
        assertTrue("files", activity.shows<SharedFilesFragment>("Course handbook.pdf"))

        activity.tapText("Course handbook.pdf")
        assertTrue("viewer", longWait { activity.shown<FileViewerFragment>() != null })
        // the PDF shows in the app's PDF view, once the file has come
        assertTrue("shown", longWait { (activity.shown<app.timer.UnitFragment>()?.view as? ViewGroup)?.let { v -> (0 until v.childCount).map(v::getChildAt).filterIsInstance<PDFView>().firstOrNull()?.pageCount } == 1 })
        activity.tap(R.id.button_download)
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // One tap on download queues exactly one DownloadManager request.
        assertEquals(1, downloads.requestCount)
        assertEquals("${server.apiUrl.substringBefore("/api/")}/content/handout.pdf", shadowOf((0L..3L).firstNotNullOf { downloads.getRequest(it) }).uri.toString())
    }

    @Test
    fun aPdfThatCantBeHadOpensInTheSecondViewer() {
        @Suppress("UNCHECKED_CAST")
        (server.records("files").first { it["name"] == "Course handbook.pdf" } as MutableMap<String, Any?>)["url"] = "content/gone.pdf"
        val activity = openGettingStarted()
        activity.tapText(activity.getString(R.string.unit_list_files))
        assertTrue("files", activity.shows<SharedFilesFragment>("Course handbook.pdf"))
        activity.tapText("Course handbook.pdf")
        assertTrue("the web document viewer, not a spinner", longWait { activity.shown<app.webview.WebViewFragment>() != null })
    }

    @Test
    fun downloadAllShowsTheUnitsDownloadedInTheOpenList() {
        val activity = openGettingStarted()
        assertTrue("units", activity.shows<CourseUnitListFragment>("Handout"))
        // a finger's tap does nothing on a disabled button: it is tapped once the course page has loaded, or the case fails
        val downloadAll = activity.shown<CourseDetailsFragment>()!!.view!!.findViewById<View>(R.id.button_right)
        assertTrue("download all can be tapped", longWait { downloadAll.isEnabled })
        // the course page goes through the running downloads on the main thread while the downloads thread changes them
        val reading = KoinContext.koinApplication.koin.get<ContentDownloader>().getActiveDownloads().iterator()
        downloadAll.performClick()
        val default = ContextCompat.getColor(activity, R.color.unit_title_status_default)
        assertTrue("the open list shows the handout downloaded", longWait {
            // A missing Handout row gives a null colour, which counts as not yet downloaded.
            activity.shown<CourseUnitListFragment>()?.view?.let { find(it, "Handout") }?.currentTextColor.let { it != null && it != default } })
        reading.forEachRemaining { }
    }

    @Test
    fun aTapOnTheHeaderOpensTheDescriptionSheetAndItsCloseImageClosesIt() {
        val activity = openGettingStarted()
        assertTrue("units", activity.shows<CourseUnitListFragment>("Welcome"))
        val page = activity.shown<CourseDetailsFragment>()!!
        // a finger's down and up at the header's centre, through the window
        val at = IntArray(2).also { page.binding.courseOverview.root.getLocationInWindow(it) }
        // The header's centre in window coordinates is its window position plus half its width and
        // half its height.
        val (x, y) = at[0] + page.binding.courseOverview.root.width / 2f to at[1] + page.binding.courseOverview.root.height / 2f
        val now = SystemClock.uptimeMillis()
        // Down and up share one time, and both go through the decor view, so they are dispatched
        // to whatever view lies at that point, as a finger's touch would be.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        assertTrue("description", longWait { find(page.binding.containerSheetDetails, "A course with a unit of each kind.") != null })
        val close = page.binding.containerSheetDetails.findViewById<View>(R.id.button_sheet_headline_close)
        assertTrue("close image", close.isShown)
        close.performClick()
        // The sheet counts as closed once its description text can no longer be found in the
        // sheet's container.
        assertTrue("closed", longWait { find(page.binding.containerSheetDetails, "A course with a unit of each kind.") == null })
    }
}
