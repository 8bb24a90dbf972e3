/*
 * Drives the login screen of a running MainActivity, using the helpers from AppStartOnStandIn:
 * start, type, tap, visible, waitFor, topTag and signIn. toCredentials takes the app from the
 * domain step to the credentials step, and two tests build on it. Checks are made in two places.
 * The UI is checked through views, the picked branch and the top tag. Outcomes are checked through
 * what the container holds afterwards: LoginRepository, NetworkParameters and EventBus.
 */
package app.login

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di.KoinContext
import com.ixnolor.android.core.platform.util.EventBus
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.network2.NetworkParameters
import host.AppStartOnStandIn
import unit.UnitController
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Sign-in from the app's start: the domain, then the credentials, against the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInScreenTest : AppStartOnStandIn() {

    /**
     * The domain step must show its domain field without a password field. After "academy" is
     * submitted, the credentials fields replace the domain field.
     */
    private fun toCredentials(): MainActivity {
        val activity = start()
        assertTrue("the domain step shows no password field", activity.visible(R.id.edit_domain) && !activity.visible(R.id.edit_password))
        activity.type(R.id.edit_domain, "academy")
        activity.tap(R.id.button_domain_submit)
        assertTrue("the username field shows", waitFor { activity.visible(R.id.edit_username) && activity.visible(R.id.edit_password) && activity.visible(R.id.button_login) })
        assertTrue("the domain field is gone", !activity.visible(R.id.edit_domain))
        // the domain's branches are what the branch picker offers (after the default one)
        val login = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        // The first entry of the branch names is the default one, so only the entries after it are
        // compared with the domain's branches.
        assertEquals(listOf("north", "south"), login.branchNames.drop(1))
        return activity
    }

    @Test
    fun theDomainThenTheCredentialsSignIn() {
        val activity = toCredentials()
        val koin = KoinContext.koinApplication.koin
        // the branch picked in the picker shows in its field, and the sign-in goes to its address
        activity.tap(R.id.view_branch)
        // The branch picker is a dialog. clickable finds the view labelled "North branch" inside
        // the dialog's window.
        clickable(ShadowDialog.getLatestDialog().window!!.decorView, "North branch")!!.performClick()
        assertTrue("the field shows it", waitFor { activity.findViewById<TextView>(R.id.edit_branch).text.toString() == "North branch" })
        // The option named "north" is kept so the access token can be compared with its describe()
        // after sign-in.
        val north = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().branchOptions.single { it.name == "north" }
        val signedIn = AtomicBoolean(false)
        // The listener is registered before Log in is tapped, so the success event cannot be
        // posted before anyone is listening.
        koin.get<EventBus>().register("com.epignosishq.action.USER_SESSION.SIGN_IN_SUCCESS") { signedIn.set(true) }
        activity.type(R.id.edit_username, "learner")
        activity.type(R.id.edit_password, "learn123")
        activity.tap(R.id.button_login)
        // one main-thread task at a time, so the sign-in is seen before the screen changes
        val until = System.currentTimeMillis() + 10_000
        while (!signedIn.get() && System.currentTimeMillis() < until) {
            val looper = shadowOf(Looper.getMainLooper())
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        assertTrue("SIGN_IN_SUCCESS is posted", signedIn.get())
        val credentials = koin.get<LoginRepository>()
        assertEquals("learner", credentials.getUsername())
        assertEquals("learn123", credentials.getPassword())
        assertTrue("the session is kept", !credentials.getSessionId().isNullOrEmpty())
        // The network parameters end up holding the picked branch's describe() as the access
        // token.
        assertEquals(north.describe(), koin.get<NetworkParameters>().getAccessToken())
        // The navigator replaces LOGIN with MAIN_TABS.
        assertTrue("the main tabs open", waitFor { activity.topTag() == "MAIN_TABS" })
    }

    @Test
    fun aWrongPasswordShowsItsError() {
        val activity = toCredentials()
        activity.type(R.id.edit_username, "learner")
        activity.type(R.id.edit_password, "wrong")
        activity.tap(R.id.button_login)
        assertTrue(waitFor { activity.findViewById<TextView>(R.id.text_error).text.isNotEmpty() })
        // The error shown is exactly the invalid-credentials string.
        assertEquals(activity.getString(R.string.login_error_credentials_invalid), activity.findViewById<TextView>(R.id.text_error).text.toString())
        // the form keeps its Log in button: the corrected password signs in
        assertTrue("Log in stays", activity.visible(R.id.button_login))
        // Only the password is retyped; the username from the failed try is still in its field.
        activity.type(R.id.edit_password, "learn123")
        activity.tap(R.id.button_login)
        assertTrue("the main tabs open", waitFor { activity.topTag() == "MAIN_TABS" })
    }

    @Test
    fun anUnknownDomainTellsItsErrorAndLeadsBackToTheDomain() {
        val activity = start()
        activity.type(R.id.edit_domain, "nosuchdomain")
        activity.tap(R.id.button_domain_submit)
        // The error must be both non-empty and visible.
        assertTrue("its error shows", waitFor { activity.findViewById<TextView>(R.id.text_error).text.isNotEmpty() && activity.visible(R.id.text_error) })
        assertTrue("Change domain shows", activity.visible(R.id.button_change_domain))
        activity.tap(R.id.button_change_domain)
        assertTrue("the domain field is back", waitFor { activity.visible(R.id.edit_domain) })
    }

    @Test
    fun anEmptyFieldKeepsItsButtonOffAndSendsNothing() {
        val activity = start()
        // With an empty domain field, Next starts disabled.
        assertTrue("Next is off without a domain", !activity.findViewById<View>(R.id.button_domain_submit).isEnabled)
        // Tapping a disabled button must leave the screen on the domain step.
        activity.tap(R.id.button_domain_submit)
        assertTrue("still the domain step", activity.visible(R.id.edit_domain) && !activity.visible(R.id.edit_username))
        activity.type(R.id.edit_domain, "academy")
        activity.tap(R.id.button_domain_submit)
        assertTrue(waitFor { activity.visible(R.id.edit_username) })
        activity.type(R.id.edit_username, "learner")
        // Waited for, because the button's enabled state may only update after the text change is
        // handled.
        assertTrue("Log in is off without a password", waitFor { !activity.findViewById<View>(R.id.button_login).isEnabled })
        activity.tap(R.id.button_login)
        // No session, no navigation away from LOGIN and an empty error text together show that no
        // sign-in was attempted.
        assertTrue("no session", KoinContext.koinApplication.koin.get<LoginRepository>().getSessionId().isNullOrEmpty())
        assertEquals("LOGIN", activity.topTag())
        assertEquals("", activity.findViewById<TextView>(R.id.text_error).text.toString())
    }

    @Test
    fun signingOutBringsTheLoginBackAndClearsTheSession() {
        // Signing in before start makes the app open straight on the main tabs.
        signIn()
        val activity = start()
        assertTrue(waitFor { activity.topTag() == "MAIN_TABS" })
        val koin = KoinContext.koinApplication.koin
        // Stopping the UnitController is the sign-out under test.
        koin.get<UnitController>().stop()
        assertTrue("the login opens", waitFor { activity.topTag() == "LOGIN" })
        assertTrue("the session is cleared", koin.get<LoginRepository>().getSessionId().isNullOrEmpty())
        // The password is cleared to null rather than to an empty string.
        assertEquals(null, koin.get<LoginRepository>().getPassword())
        assertTrue("the login starts at the domain", waitFor { activity.visible(R.id.edit_domain) })
    }
}
