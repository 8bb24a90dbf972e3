package app.dashboard

import android.view.View
import android.widget.TextView
import app.courses.ui.CourseListFragment
import app.profile.ProfileFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main tabs from the app's start on the stand-in: the tab they start on, and the unread-messages badge. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobTest : AppStartOnStandIn() {

    @Test
    fun anAdministratorStartsOnTheProfileTab() {
        signIn(username = "admin", password = "admin123")
        val activity = start()
        assertTrue("the administrator's profile tab shows", waitFor { activity.shown<ProfileFragment>() != null })
        assertTrue("and not the courses", activity.shown<CourseListFragment>() == null)
    }

    @Test
    fun theBadgeCountsTheStandInsUnreadMessagesBeforeTheInboxIsOpened() {
        signIn()
        val activity = start()
        val badge = activity.findViewById<TextView>(R.id.messages_badge)
        assertTrue("the learner's one unread message", waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "1" })
        assertTrue("still on the courses", activity.shown<CourseListFragment>() != null)
    }
}
