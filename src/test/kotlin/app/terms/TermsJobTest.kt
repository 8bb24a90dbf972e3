package app.terms

import android.os.Looper
import app.courses.ui.CourseListFragment
import app.di.KoinContext
import app.login.LoginRepository
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import host.seedWith
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Terms of service from the app's start: a learner who has not accepted the domain's terms signs in, and a second
 * after the profile arrives the terms screen shows the stand-in's terms; accepting reaches the stand-in and closes
 * the terms to the course list, rejecting signs out.
 */
@RunWith(RobolectricTestRunner::class)
class TermsJobTest : AppStartOnStandIn() {

    companion object {
        // the learner (the seed's first user) has not accepted the terms yet
        private val pending = seedWith("\"termsAccepted\": true", "\"termsAccepted\": false")
    }

    override val seed get() = pending

    private fun learner() = server.records("users").first { it["login"] == "learner" }

    // the terms open over the screen on top, inside the main tabs
    private fun MainActivity.terms() =
        allFragments().filterIsInstance<TermsFragment>().lastOrNull { it.isResumed }

    private fun toTerms(): Pair<MainActivity, TermsFragment> {
        val activity = start()
        activity.type(R.id.edit_domain, "academy")
        activity.tap(R.id.button_domain_submit)
        assertTrue(waitFor { activity.visible(R.id.edit_password) })
        activity.type(R.id.edit_username, "learner")
        activity.type(R.id.edit_password, "learn123")
        activity.tap(R.id.button_login)
        assertTrue("the terms open a second after the profile", waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); activity.terms() != null })
        val terms = activity.terms()!!
        val webView = terms.termsViewModel.state.webView!!
        assertTrue("the stand-in's terms are shown", waitFor {
            shadowOf(webView).lastLoadDataWithBaseURL?.data.orEmpty().contains("Use this learning portal for learning only.")
        })
        return activity to terms
    }

    @Test
    fun acceptedTermsReachTheStandInAndCloseToTheCourseList() {
        val (activity, terms) = toTerms()
        terms.binding.buttonAccept.performClick()
        assertTrue("the stand-in keeps the acceptance", waitFor { learner()["termsAccepted"] == true })
        assertTrue("the course list is back", waitFor { activity.terms() == null && activity.shown<CourseListFragment>() != null })
    }

    @Test
    fun rejectedTermsSignOut() {
        val (activity, terms) = toTerms()
        terms.binding.buttonReject.performClick()
        assertTrue("back to the login", waitFor { activity.topTag() == "LOGIN" })
        assertTrue(KoinContext.koinApplication.koin.get<LoginRepository>().getSessionId().isNullOrEmpty())
        assertEquals(false, learner()["termsAccepted"])
    }
}
