/*
 * Runs UnitAccessStatusHelperImpl against the application's real resources under Robolectric. It
 * checks the text for each access state, how nested prerequisite lists become one sentence and
 * which drawable each state maps to.
 */
package app.access.impl

import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.ixnolor.android.application.R
import course.model.AccessState
import course.model.Counts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The access dialog's parts: the message per state, the prerequisites' names and the icon. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class UnitAccessStatusHelperImplTest {

    private val helper = UnitAccessStatusHelperImpl(RuntimeEnvironment.getApplication())

    /**
     * Score and weight stay null, so units differ only by their label.
     */
    private fun unit(name: String) = object : Counts {
        override val score: Int? = null
        override val label: String? = name
        override val weight: Int? = null
    }

    @Test
    fun prerequisitesNameEachGroupsUnitsAndTheAlternativeGroups() {
        // The outer list holds alternative groups, and each inner list holds units that are needed
        // together. Intro and Safety join with a comma, and the separate group Basics follows
        // after or.
        val denied = AccessState.AccessDeniedPrerequisitesRule(listOf(listOf(unit("Intro"), unit("Safety")), listOf(unit("Basics"))))
        assertEquals("Complete these first:", helper.getStatusMessage(denied))
        assertEquals("Intro, Safety or Basics", helper.formatUnitNames(denied.prerequisites))
        assertEquals(R.drawable.ic_error_general, helper.getStatusCode(denied))
    }

    @Test
    fun aCourseNotYetStartedIsInformationAnOpenOneHasNoIcon() {
        assertEquals("This course has not started yet.", helper.getStatusMessage(AccessState.CourseAccessPendingStart(null)))
        assertEquals(R.drawable.ic_info_general, helper.getStatusCode(AccessState.CourseAccessPendingStart(null)))
        // An open course yields null, so no icon is shown for it.
        assertNull(helper.getStatusCode(AccessState.CourseAccessOpen))
    }
}
