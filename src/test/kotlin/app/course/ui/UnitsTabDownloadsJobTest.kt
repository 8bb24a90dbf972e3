package app.course.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.database.DownloadsDb
import app.di.KoinContext
import app.util2.FileManager
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import course.model.DownloadState
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.webkit.WebView
import android.os.Looper
import java.time.Duration

/**
 * The units tab's offline content from the app's start: a unit the learner opened shows as downloaded in its
 * course's units, and "clear offline content" (long press, Delete) removes its files and its stored status.
 */
@RunWith(RobolectricTestRunner::class)
class UnitsTabDownloadsJobTest : AppStartOnStandIn() {

    private fun shownViews(v: View, id: Int): List<View> = (if (v.id == id && v.isShown) listOf(v) else emptyList()) +
        ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shownViews(g.getChildAt(it), id) } } ?: emptyList())

    /** The units tab's row of the unit titled [title]. */
    private fun MainActivity.row(title: String): View? = clickable(shown<CourseUnitListFragment>()?.view, title)

    /** Signs in and opens Getting started's units from the course list. */
    private fun gettingStarted(): MainActivity {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_courses_frame_layout)
        assertTrue("list", longWait { clickable(activity.window.decorView, "Getting started") != null })
        activity.tapText("Getting started")
        assertTrue("units", longWait { activity.row("Welcome") != null })
        return activity
    }

    @Test
    fun aUnitOpenedShowsDownloadedInItsUnitsAndClearingItDeletesItsFiles() {
        val activity = gettingStarted()

        // unit 101 (a web page) opens in the player, which downloads it
        activity.row("Welcome")!!.performClick()
        val downloads = KoinContext.koinApplication.koin.get<DownloadsDb>()
        assertTrue("downloaded", longWait { downloads.findByUnitId(101).firstOrNull()?.getStatus() == DownloadState.completed })
        val file = KoinContext.koinApplication.koin.get<FileManager>().toFile(downloads.findByUnitId(101).single().getFilePath()!!)
        assertTrue(file.exists())

        activity.onBackPressed()
        val default = ContextCompat.getColor(activity, R.color.unit_title_status_default)
        val title = { activity.shown<CourseUnitListFragment>()?.view?.let { find(it, "Welcome") } }
        assertTrue("the row shows downloaded", longWait { title()?.let { it.currentTextColor != default } == true })
        assertEquals("a unit not opened does not", default, activity.shown<CourseUnitListFragment>()!!.view!!.let { find(it, "Handout") }!!.currentTextColor)

        activity.row("Welcome")!!.performLongClick()
        assertTrue("the clear sheet opens", waitFor { shownViews(activity.window.decorView, R.id.button_delete).isNotEmpty() })
        shownViews(activity.window.decorView, R.id.button_delete).single().performClick()
        assertTrue("the files are gone", longWait { !file.exists() })
        assertTrue("not downloaded any more", waitFor { downloads.findByUnitId(101).all { it.getStatus() == DownloadState.not_downloaded } })
        assertTrue("its row shows it", longWait { title()?.currentTextColor == default })
    }

    @Test
    fun continueOpensTheFirstUnitNotCompleted() {
        val activity = gettingStarted()
        activity.findViewById<View>(R.id.button_resume).performClick()
        // nothing completed yet: Continue opens Welcome; Robolectric has no web engine: the page's client hears that its page has loaded; a second later it is completed
        val web = { activity.contentOf(101)?.view?.findViewById<WebView>(R.id.unit_web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null } }
        assertTrue("Welcome loads", longWait { web() != null })
        web()!!.let { shadowOf(it).webViewClient.onPageFinished(it, shadowOf(it).lastLoadedUrl) }
        assertTrue("completed", longWait { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); server.unitProgress("learner", 101)?.get("status") == "completed" })

        // back to the course list, which reloads the course with Welcome completed, and into the course again
        activity.onBackPressed()
        activity.onBackPressed()
        assertTrue("the list reads the progress", longWait { find(activity.window.decorView, "4%") != null })
        activity.tapText("Getting started")
        assertTrue("units again", longWait { activity.row("Welcome") != null })
        activity.findViewById<View>(R.id.button_resume).performClick()
        assertTrue("Continue opens the handout", longWait { activity.contentOf(102) != null })
    }
}
