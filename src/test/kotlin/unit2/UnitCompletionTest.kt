package unit2

import android.os.Looper
import android.webkit.WebView
import com.ixnolor.android.application.R
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** What the unit player sends the stand-in: a unit completed when its time is up, the unit viewed when the player is left. */
@RunWith(RobolectricTestRunner::class)
class UnitCompletionTest : AppStartOnStandIn() {

    @Test
    fun aTimedUnitIsCompletedOnTheStandInOnceItsTimeIsUp() {
        // unit 101 asks for one second on its page before it counts as completed
        val activity = openUnit(1, 101)
        var web: WebView? = null
        assertTrue("the web page unit loads its page", waitFor {
            web = activity.contentOf(101)?.view?.findViewById<WebView>(R.id.unit_web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null }
            web != null
        })
        assertNull(server.unitProgress("learner", 101)?.get("status"))
        // Robolectric has no web engine: the page's client hears that its page has loaded, as the engine would tell it
        shadowOf(web!!).webViewClient.onPageFinished(web, shadowOf(web!!).lastLoadedUrl)
        val until = System.currentTimeMillis() + 10_000
        while (server.unitProgress("learner", 101)?.get("status") != "completed" && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
        assertEquals("completed", server.unitProgress("learner", 101)?.get("status"))
    }

    @Test
    fun leavingThePlayerTellsTheStandInTheUnitWasViewed() {
        val activity = openUnit(1, 102)
        assertTrue("the document unit shows", waitFor { activity.contentOf(102) != null })
        assertNull(server.unitProgress("learner", 102)?.get("viewedAt"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue("the stand-in stores the view", waitFor { server.unitProgress("learner", 102)?.get("viewedAt") != null })
        assertTrue("the player is left", waitFor { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.none { it is UnitFragment } })
    }
}
