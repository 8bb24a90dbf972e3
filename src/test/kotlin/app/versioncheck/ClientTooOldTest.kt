package app.versioncheck

import android.widget.TextView
import com.ixnolor.android.application.R
import host.AppStartOnStandIn
import host.seedWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A client below the stand-in's minimum version: its first request is refused with 403 client_too_old, and the app
 * shows the client-too-old screen, which back does not leave.
 */
@RunWith(RobolectricTestRunner::class)
class ClientTooOldTest : AppStartOnStandIn() {

    companion object {
        // the app is version 1; this stand-in asks for 2
        private val tooNew = seedWith("\"minClientCode\": 1", "\"minClientCode\": 2")
    }

    override val seed get() = tooNew

    @Test
    fun anOldClientGetsTheTooOldScreenAndBackKeepsIt() {
        val activity = start()
        activity.type(R.id.edit_domain, "academy")
        activity.tap(R.id.button_domain_submit)
        assertTrue("the too-old screen opens", waitFor { activity.topTag() == "CLIENT_TOO_OLD" })
        val message = activity.findViewById<TextView>(R.id.text_message).text.toString()
        assertTrue(message, message.isNotEmpty())
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(waitFor { true })
        assertEquals("CLIENT_TOO_OLD", activity.topTag())
    }
}
