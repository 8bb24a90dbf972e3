package unit2

import host.AppStartOnStandIn
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the unit player sends the stand-in: the unit viewed when the player is left. */
@RunWith(RobolectricTestRunner::class)
class UnitCompletionTest : AppStartOnStandIn() {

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
