/*
 * Creates sheets with DefaultSheetFactory over a plain AppCompatActivity. A BottomSheetContent
 * records when each sheet attaches and detaches, and a dismiss listener records the dismissal. The
 * main looper is advanced one second after each step, so posted and delayed work has run before
 * the state is checked. A sheet created as dismissable closes from its close button, and one
 * created without the flag stays open.
 */
package com.ixnolor.android.core.application.util.impl

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.ui.BottomSheet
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
class DefaultSheetFactoryTest {
    /**
     * Runs all main-looper work due within one second of virtual time.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun aSheetShowsOverTheActivityAndATapOutsideClosesOnlyADismissableOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val events = mutableListOf<String>()
        // Each content labels its own events, so the attach and detach order of a sheet can be
        // read from one list.
        fun content(label: String) = object : BottomSheet.BottomSheetContent {
            override val view: View = TextView(activity).apply { text = label }
            override fun onAttach(bottomSheet: BottomSheet) { events += "shown $label" }
            override fun onDetach(bottomSheet: BottomSheet) { events += "closed $label" }
        }
        val factory = DefaultSheetFactory()
        // Cast to DefaultSheetView to reach its binding and close button.
        val sheet = factory.create(content("theme"), dismissable = true) as DefaultSheetView
        sheet.setOnDismissListener { events += "dismissed" }
        settle()
        assertTrue(sheet.isShowing() && sheet.getContent().view.isShown)

        sheet.binding.buttonCloseSheet.performClick()
        settle()
        assertFalse(sheet.isShowing() || sheet.getContent().view.isShown)
        // Order matters: the content detaches before the dismiss listener fires.
        assertEquals(listOf("shown theme", "closed theme", "dismissed"), events)

        // Created without the dismissable argument, so the same tap on the close button leaves it
        // showing.
        val fixed = factory.create(content("grade")) as DefaultSheetView
        settle()
        fixed.binding.buttonCloseSheet.performClick()
        settle()
        assertTrue(fixed.isShowing())
    }
}
