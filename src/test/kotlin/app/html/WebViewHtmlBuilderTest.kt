/*
 * Formats the same HTML twice with one builder, before and after a restricted access state is set.
 * It checks that the body is embedded, then that the colours switch from the light values to the
 * dark ones.
 */
package app.html

import org.robolectric.RuntimeEnvironment
import app.access.UnitAccessState
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The page a unit's HTML text is shown in takes the colours of the theme set last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WebViewHtmlBuilderTest {

    @Test
    fun pageTakesTheThemeSetLast() {
        val builder = WebViewHtmlBuilder(RuntimeEnvironment.getApplication())
        val light = builder.format("<p>Unit text</p>")
        assertTrue(light.contains("<p>Unit text</p>"))
        assertTrue(light.contains("background-color: #FFFFFF"))

        // Before this call the page has a white background. Afterwards, the assertions require
        // #EEEEEE text on #121212 and no white background left.
        builder.setAccessState(UnitAccessState.Restricted)
        val dark = builder.format("<p>Unit text</p>")
        assertTrue(dark.contains("color: #EEEEEE"))
        assertTrue(dark.contains("background-color: #121212"))
        assertFalse(dark.contains("background-color: #FFFFFF"))
    }
}
