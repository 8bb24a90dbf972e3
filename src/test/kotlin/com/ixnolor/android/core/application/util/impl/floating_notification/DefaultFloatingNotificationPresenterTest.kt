/*
 * Shows a floating banner with DefaultFloatingNotificationPresenter over an AppCompatActivity and
 * checks that it sits in the activity's content frame. A banner given a duration closes on its own
 * once that time passes on the main looper. A banner without one stays until its dismiss button is
 * tapped. Time is advanced with Robolectric's paused looper, so the checks do not depend on real
 * time.
 */
package com.ixnolor.android.core.application.util.impl.floating_notification

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import notification.FloatingNotificationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DefaultFloatingNotificationPresenterTest {

    private fun showBanner(duration: Long?): Pair<AppCompatActivity, FloatingNotificationView> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Gives the activity a content view, so the content frame that the banner joins is in
        // place.
        activity.setContentView(FrameLayout(activity))
        val presenter = DefaultFloatingNotificationPresenter()
        presenter.show(activity, null)
        // Positional: "Saved" is the message, duration is the fourth argument and "id-1" the
        // sixth; the checks below read only the message and whether the banner is showing.
        val banner = presenter.create("Saved", null, true, duration, "id-1", null, false) as FloatingNotificationView
        return activity to banner
    }

    @Test
    fun bannerShowsOverTheScreenAndDismissesItselfAfterItsTime() {
        // A duration of 2: still shown after 1 second, gone once 3 seconds in total have passed.
        val (activity, banner) = showBanner(2L)
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        assertTrue(content.indexOfChild(banner) >= 0)
        assertEquals("Saved", banner.message.toString())
        assertTrue(banner.isShowing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(banner.isShowing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(banner.isShowing)
    }

    @Test
    fun bannerWithoutTimeStaysUntilItsDismissButtonIsTapped() {
        val (_, banner) = showBanner(null)
        // With no duration, 30 seconds pass and the banner is still showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertTrue(banner.isShowing)

        // Only the dismiss button closes it; one more second lets the close take effect.
        banner.binding.notificationDismissButton.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(banner.isShowing)
    }
}
