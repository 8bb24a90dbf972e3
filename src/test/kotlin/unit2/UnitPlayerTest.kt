/*
 * Each test opens a unit of course 1 through openUnit and then polls contentOf for that unit's
 * page, since pages appear only after loading. Checks look into the page's view tree with find,
 * fetch the served URL over HTTP, or build the expected text from helpers held in Koin.
 */
package unit2

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.access.UnitAccessStatusHelper
import app.screen.factories.Route
import com.github.barteksc.pdfviewer.PDFView
import com.ixnolor.android.application.R
import course.model.AccessState
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unit.info.UnitInfoMessageFragment
import unit.info.UnitInfoMessageViewModel
import java.net.URL

/** The unit player from the app's start: a course's unit opens through Route.COURSE_UNIT, its page by its type. */
@RunWith(RobolectricTestRunner::class)
class UnitPlayerTest : AppStartOnStandIn() {

    /**
     * Depth-first search that returns the first view at or below this one which is an instance of
     * the type, subclasses included. It returns null if there is none, including when this view is
     * a plain view that is not of the type.
     */
    private fun <T : View> View.find(type: Class<T>): T? = if (type.isInstance(this)) type.cast(this)
        else (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).find(type) } }

    @Test
    fun anHtmlUnitOpensInThePlayerServedByTheLocalWebServer() {
        val activity = openUnit(1, 101)
        var loaded: String? = null
        assertTrue("the web page unit loads a page", waitFor {
            // Assigning inside the poll keeps the URL that ended the wait, so the checks below use
            // that same value.
            loaded = activity.contentOf(101)?.view?.find(WebView::class.java)?.let { shadowOf(it).lastLoadedUrl }
            loaded != null
        })
        // The page must come from an HTTP server on localhost; reading it back shows the server is
        // running and serves the unit's content.
        assertTrue(loaded, loaded!!.startsWith("http://localhost:"))
        assertTrue(URL(loaded).readText().contains("Welcome to the course"))
    }

    @Test
    fun aUnitClosedToTheLearnerShowsWhy() {
        // unit 125 (tincan, with content): the player has no page for it and shows the closed-course message, as for
        // every unit it can't show (a locked course's message is a blank unit's)
        val activity = openUnit(1, 125)
        assertTrue("the closed unit shows a message", waitFor { activity.contentOf(125) is UnitInfoMessageFragment })
        // The expected text is built as the message view model builds it, from the helper's
        // message for CourseAccessClosed, and compared as plain text without spans.
        val message = GlobalContext.get().get<UnitAccessStatusHelper>().getStatusMessage(AccessState.CourseAccessClosed)
        assertEquals(UnitInfoMessageViewModel.State(message).spanned.toString(), activity.contentOf(125)!!.view!!.findViewById<TextView>(R.id.text_bottom).text.toString())
    }

    @Test
    fun aPdfUnitShowsItsPages() {
        val activity = openUnit(1, 102)
        var pdf: PDFView? = null
        assertTrue("the document unit shows a PDF view", waitFor {
            pdf = activity.contentOf(102)?.view?.find(PDFView::class.java)
            pdf != null
        })
        // The handout has one page, and the hidden spinner shows that loading has ended.
        assertEquals(1, pdf!!.pageCount)
        assertEquals(View.GONE, activity.contentOf(102)!!.view!!.findViewById<View>(R.id.progress_spinner).visibility)
    }

    @Test
    fun theBarWithPreviousAndNextStaysAfterAMediaUnit() {
        val activity = openUnit(1, 103)
        assertTrue("the video unit shows", waitFor { activity.contentOf(103)?.view != null })
        val previous = activity.findViewById<View>(R.id.button_previous)
        // The button is enabled only once the video unit has loaded, hence the wait before the
        // click. Unit 102, the document unit, is the one before 103.
        assertTrue("previous can be tapped", waitFor { previous.isEnabled })
        previous.performClick()
        assertTrue("the handout shows with the bar", waitFor { activity.contentOf(102)?.view != null && activity.findViewById<View>(R.id.button_next).isShown })
    }
}
