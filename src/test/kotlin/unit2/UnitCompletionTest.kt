package unit2

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer
import java.io.File
import java.time.Duration

/** What the unit player sends the stand-in: a unit completed when its time is up, the unit viewed when the player is left. */
@RunWith(RobolectricTestRunner::class)
class UnitCompletionTest : AppStartOnStandIn() {

    companion object {
        private val standIn = StandInServer(File("stubs/data/seed.json")).start()

        @AfterClass
        @JvmStatic
        fun stopServer() = standIn.stop()
    }

    override val server get() = standIn

    private fun openUnit(courseId: Int, unitId: Int): MainActivity {
        signIn()
        val activity = start()
        GlobalContext.get().get<FragmentNavigator>()
            .pushFragment(BaseFragmentDescriptor(Route.COURSE_UNIT, ScreenFactory(courseId, unitId)))
        return activity
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun MainActivity.contentOf(unitId: Int): app.timer.UnitFragment? = supportFragmentManager.all()
        .filterIsInstance<UnitContainerFragment>().firstOrNull { it.viewModel.state.unit?.id == unitId }
        ?.childFragmentManager?.fragments?.filterIsInstance<app.timer.UnitFragment>()?.firstOrNull { it.view != null }

    @Test
    fun aTimedUnitIsCompletedOnTheStandInOnceItsTimeIsUp() {
        // unit 101 asks for one second on its page before it counts as completed
        val activity = openUnit(1, 101)
        var web: WebView? = null
        assertTrue("the web page unit loads its page", waitFor {
            web = activity.contentOf(101)?.view?.findViewById<WebView>(R.id.unit_web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null }
            web != null
        })
        assertNull(standIn.unitProgress("learner", 101)?.get("status"))
        // Robolectric has no web engine: the page's client hears that its page has loaded, as the engine would tell it
        shadowOf(web!!).webViewClient.onPageFinished(web, shadowOf(web!!).lastLoadedUrl)
        val until = System.currentTimeMillis() + 10_000
        while (standIn.unitProgress("learner", 101)?.get("status") != "completed" && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(50)
        }
        assertEquals("completed", standIn.unitProgress("learner", 101)?.get("status"))
    }

    @Test
    fun leavingThePlayerTellsTheStandInTheUnitWasViewed() {
        val activity = openUnit(1, 102)
        assertTrue("the document unit shows", waitFor { activity.contentOf(102) != null })
        assertNull(standIn.unitProgress("learner", 102)?.get("viewedAt"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue("the stand-in stores the view", waitFor { standIn.unitProgress("learner", 102)?.get("viewedAt") != null })
        assertTrue("the player is left", waitFor { activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.none { it is UnitFragment } })
    }
}
