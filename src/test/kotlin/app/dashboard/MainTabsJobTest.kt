/*
 * Starts the main activity after signing in and checks which tab fragment is shown. The cases are
 * the profile tab for the administrator account, the courses tab with the unread badge for a
 * learner, and the shown tab kept across an activity recreation. Tab state is checked through the
 * shown fragments and the tab frames' selected flags, polled with waitFor.
 */
package app.dashboard

import android.view.View
import android.widget.TextView
import app.courses.ui.CourseListFragment
import app.messagefolder.MessageListFragment
import app.profile.ProfileFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The main tabs from the app's start on the stand-in: the tab they start on, and the unread-messages badge. */
@RunWith(RobolectricTestRunner::class)
class MainTabsJobTest : AppStartOnStandIn() {

    @Test
    fun anAdministratorStartsOnTheProfileTab() {
        // Signs in with the administrator credentials instead of signIn()'s defaults.
        signIn(username = "admin", password = "admin123")
        val activity = start()
        assertTrue("the administrator's profile tab shows", waitFor { activity.shown<ProfileFragment>() != null })
        assertTrue("and not the courses", activity.shown<CourseListFragment>() == null)
        // The profile frame must be selected and the messages frame must not, so the highlight
        // matches the shown tab.
        assertTrue("its tab is the one highlighted", activity.findViewById<View>(R.id.nav_profile_frame_layout).isSelected &&
            !activity.findViewById<View>(R.id.nav_messages_frame_layout).isSelected)
        activity.tap(R.id.nav_messages_frame_layout)
        assertTrue("the messages tab opens from its button", waitFor { activity.shown<MessageListFragment>() != null })
    }

    @Test
    fun theBadgeCountsTheStandInsUnreadMessagesBeforeTheInboxIsOpened() {
        signIn()
        val activity = start()
        val badge = activity.findViewById<TextView>(R.id.messages_badge)
        // The badge is read before the messages tab is opened; it must be visible and read 1.
        assertTrue("the learner's one unread message", waitFor { badge.visibility == View.VISIBLE && badge.text.toString() == "1" })
        assertTrue("still on the courses", activity.shown<CourseListFragment>() != null)
    }

    @Test
    fun theTabShownStaysShownWhenTheActivityIsMadeAgainAsAThemeChangeDoes() {
        signIn()
        // Builds the activity through an ActivityController instead of start(), since recreate()
        // needs the controller.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().tap(R.id.nav_profile_frame_layout)
        assertTrue("the profile", waitFor { controller.get().shown<ProfileFragment>() != null })
        // recreate() replaces the activity with a new instance, so the check below reads
        // controller.get() again rather than keeping the old one.
        controller.recreate()
        assertTrue("the profile again, not the courses", waitFor { controller.get().allFragments().filter { it.isVisible }
            .let { shown -> shown.any { it is ProfileFragment } && shown.none { it is CourseListFragment } } })
    }
}
