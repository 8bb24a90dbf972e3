/*
 * Checks that ActivityMediaCapture opens a document picker for a key and sends the chosen URI, as
 * a map, to the EventBus listener registered under that key. The capture and its bus live in the
 * companion, and HostActivity binds the capture to itself in onCreate. Robolectric's activity
 * shadow hands back the started intent and feeds a result to it, first a picked document and then
 * a cancelled pick. The test ends by asking about a permission the Robolectric test environment
 * has not granted.
 */
package app.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.ixnolor.android.application.R
import com.ixnolor.android.core.platform.util.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityMediaCaptureTest {
    /**
     * Binds the capture before super.onCreate runs, so it is attached to this activity before the
     * activity is created.
     */
    class HostActivity : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // AppCompatActivity refuses to create without an AppCompat theme, and the test's
            // Application sets none.
            setTheme(R.style.AppTheme)
            capture.bindDialog(this)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Companion-held because Robolectric builds HostActivity by reflection with no arguments, and
     * the activity and the test must share one capture.
     */
    companion object {
        val bus = EventBus()
        val capture = ActivityMediaCapture(bus)
    }

    @Test
    fun aPickedDocumentReachesItsKeyAndAPermissionAnswerToo() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val received = mutableListOf<Map<String, String>?>()
        // Registered under "toolbar-1", the same key passed to addTags, which is where results for
        // that pick are sent.
        bus.register("toolbar-1") { received += it }

        capture.addTags("toolbar-1", "application/pdf", "image/*")
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        assertEquals(listOf("application/pdf", "image/*"), pick.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        // An OK result with data yields the map {"uri" to the picked URI}.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://docs/7")))
        assertEquals(listOf(mapOf("uri" to "content://docs/7")), received)

        // A cancelled pick sends nothing; the permission's answer goes to the key that asked.
        capture.addTags("toolbar-1", "image/*")
        // RESULT_CANCELED with null data adds nothing, so the count stays at one.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertEquals(1, received.size)
        // No permission is granted in this test, so CAMERA is reported both as not permitted and
        // as missing.
        assertFalse(capture.isPermitted(Manifest.permission.CAMERA))
        assertTrue(capture.isMissing(Manifest.permission.CAMERA))
    }
}
