/*
 * Each test starts the app fresh, enters a domain, and walks to the reset screen through toReset.
 * It then types an address and taps Send. Every check after a tap is wrapped in waitFor and its
 * result asserted, because the screens and banners appear only after the app has handled the tap.
 */
package passwordreset

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Password reset from the login's credentials step: the forgot-password button opens the reset screen, whose
 * request goes to the stand-in's resetpassword; a known user gets the "sent" banner, an unknown one the error.
 */
@RunWith(RobolectricTestRunner::class)
class PasswordResetTest : AppStartOnStandIn() {

    /**
     * Submits the domain "academy". The forgot-password button appears only once the credentials
     * step shows, so the wait has to come before the tap. The activity is returned with the screen
     * tagged FORGOT_PASSWORD on top.
     */
    private fun toReset(): MainActivity {
        val activity = start()
        activity.type(R.id.edit_domain, "academy")
        activity.tap(R.id.button_domain_submit)
        assertTrue("forgot password shows", waitFor { activity.visible(R.id.button_forgot_password) })
        activity.tap(R.id.button_forgot_password)
        assertTrue("the reset screen opens", waitFor { activity.topTag() == "FORGOT_PASSWORD" })
        return activity
    }

    /**
     * Collects the text of every TextView at or below this view, depth first, in child order. A
     * banner can sit anywhere in the window, so the test searches the decor view rather than one
     * id. Views that are neither groups nor TextViews add nothing.
     */
    private fun View.texts(): List<String> =
        if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else listOfNotNull((this as? TextView)?.text?.toString())

    @Test
    fun aKnownUserIsToldTheInstructionsAreSent() {
        val activity = toReset()
        activity.type(R.id.edit_email, "learner@example.test")
        activity.tap(R.id.button_send)
        val sent = activity.getString(R.string.reset_instructions_sent)
        // The expected text comes from the string resource, so a change of wording there does not
        // break the test.
        assertTrue("the banner tells it", waitFor { sent in activity.window.decorView.texts() })
        // After a successful send the screen tagged LOGIN comes back on top, and the wait allows
        // for it arriving after the banner.
        assertTrue("back to the login", waitFor { activity.topTag() == "LOGIN" })
    }

    @Test
    fun anUnknownUserGetsTheErrorAndAnEmptyFieldCannotSend() {
        val activity = toReset()
        // Read at once, with no wait, while the field is still empty just after the screen opens.
        assertTrue("Send is off while the field is empty", !activity.findViewById<View>(R.id.button_send).isEnabled)
        activity.type(R.id.edit_email, "nobody")
        activity.tap(R.id.button_send)
        assertTrue(waitFor { activity.visible(R.id.text_error) })
        // the error mapper's text for the server's refusal (404 invalid_request_error)
        assertEquals(activity.getString(R.string.error_server_response_message), activity.findViewById<TextView>(R.id.text_error).text.toString())
        // A refused request leaves the reset screen on top, unlike the known-user case, which
        // returns to LOGIN.
        assertEquals("FORGOT_PASSWORD", activity.topTag())
    }
}
