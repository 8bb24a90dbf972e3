package unit2

import app.screen.factories.Route
import app.screen.factories.ScreenFactory
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** What the unit player sends the stand-in: the unit viewed when the player is left. */
@RunWith(RobolectricTestRunner::class)
class UnitCompletionTest : AppStartOnStandIn() {

    private fun openUnit(courseId: Int, unitId: Int): MainActivity {
        signIn()
        val activity = start()
        GlobalContext.get().get<FragmentNavigator>()
            .pushFragment(BaseFragmentDescriptor(Route.COURSE_UNIT, ScreenFactory(courseId, unitId)))
        return activity
    }

    private fun MainActivity.contentOf(unitId: Int): app.timer.UnitFragment? = allFragments()
        .filterIsInstance<UnitContainerFragment>().firstOrNull { it.viewModel.state.unit?.id == unitId }
        ?.childFragmentManager?.fragments?.filterIsInstance<app.timer.UnitFragment>()?.firstOrNull { it.view != null }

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
