package app.profile

import android.content.res.Configuration
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di.KoinContext
import app.login.LoginRepository
import com.ixnolor.android.application.R
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import theme.ThemeChangeManager
import themechange.ThemeChangeHolder
import java.time.Duration

/** The profile tab from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenTest : AppStartOnStandIn() {

    @Test
    fun theProfileTabShowsTheUserAndSignsOut() {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_profile_frame_layout)
        fun text(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        assertTrue("the name shows: ${text(R.id.profile_name)}", waitFor { text(R.id.profile_name) == "Lena Learner" })
        // points and level, the badge the stand-in gave, and the courses' progress (one of two courses begun)
        assertEquals("120", text(R.id.profile_points_number))
        assertEquals("2", text(R.id.profile_level_number))
        assertEquals("1", text(R.id.profile_badges_number))
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.recycler_view_badges).childCount == 1 })
        assertEquals("First steps", activity.findViewById<RecyclerView>(R.id.recycler_view_badges).getChildAt(0).findViewById<TextView>(R.id.badge_title).text.toString())
        assertEquals("50%", text(R.id.profile_stats_in_progress_percent))
        assertEquals("0%", text(R.id.profile_stats_completed_percent))
        // each bar is filled to its percentage before it is first drawn (0% none, 50% half)
        fun filled(id: Int) = activity.findViewById<View>(id).let { 1 + it.findViewById<View>(R.id.view_progress).translationX / it.width }
        assertEquals(0f, filled(R.id.profile_stats_completed_progress_bar), 0.01f)
        assertEquals(0.5f, filled(R.id.profile_stats_in_progress_progress_bar), 0.01f)
        // the learner's two events from the stand-in, phrased for them, under Events
        val events = activity.findViewById<RecyclerView>(R.id.recycler_view_events)
        assertTrue("events", waitFor { events.childCount == 2 && events.getChildAt(0).findViewById<TextView>(R.id.event_description_text_view).text.startsWith("You were added to the course Getting started") })
        // a learner has no admin button
        assertEquals(View.GONE, activity.findViewById<View>(R.id.admin_view_button).visibility)

        // the theme sheet, over Sign out, closes by its headline's close image
        activity.tap(R.id.theme_button_view)
        val sheet = activity.shown<ProfileFragment>()!!.bottomSheet!!
        assertTrue("the theme sheet opens", waitFor { sheet.isShowing() })
        activity.tap(R.id.button_sheet_headline_close)
        assertTrue("the theme sheet closes", waitFor { !sheet.isShowing() })

        activity.tap(R.id.profile_settings_sign_out_button)
        assertTrue("the login opens", waitFor { activity.topTag() == "LOGIN" })
        assertTrue(KoinContext.koinApplication.koin.get<LoginRepository>().getSessionId().isNullOrEmpty())
    }

    @Test
    fun choosingDarkRedrawsTheMainScreenDark() {
        signIn()
        val activity = start()
        activity.tap(R.id.nav_profile_frame_layout)
        assertTrue(waitFor { activity.findViewById<View>(R.id.theme_button_view) != null })
        activity.tap(R.id.theme_button_view)
        activity.tap(R.id.dark_option)
        // as the snapshot screen that the change starts does: the main screen takes the stored theme and comes back dark
        activity.delegate.setLocalNightMode(activity.shown<ProfileFragment>()!!.themeManager.getState().toCode())
        val holder = ThemeChangeManager.instance as ThemeChangeHolder
        fun night() = holder.currentActivity()?.resources?.configuration?.let { it.uiMode and Configuration.UI_MODE_NIGHT_MASK } == Configuration.UI_MODE_NIGHT_YES
        assertTrue("the main screen is dark", waitFor { night() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // the picture of the light screen, shown while the theme changed, is gone
        assertEquals(View.GONE, holder.currentActivity()!!.findViewById<View>(R.id.image_screen_before_theme_change).visibility)
    }
}
