/*
 * Every test reaches the SSO screen through toSsoPage and then works without a web engine.
 * signInOnPage posts the loaded page's form itself with OkHttp and copies the answer's cookies
 * into the CookieManager. It then passes the redirect target to follow, which gives it to the web
 * view's client as a main-frame redirect. Each outcome is read from the top screen's tag, the
 * LoginRepository held in Koin, and the login's error view.
 */
package sso

import android.net.Uri
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.widget.TextView
import app.di.KoinContext
import app.login.LoginRepository
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import host.AppStartOnStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * SSO sign-in from the app's start: the campus domain has SSO on, so Next opens the SSO screen on the stand-in's
 * sign-in page; the page's token or error link goes to the screen's web client, which hands it back to the login
 * screen (the router's result under SsoViewModel.TAG), and the login turns a token into a session.
 */
@RunWith(RobolectricTestRunner::class)
class SsoHandOffTest : AppStartOnStandIn() {

    /**
     * The domain "campus" leads to the screen tagged SSO_WEBVIEW, which must be on top before the
     * fragment is looked up. single() fails if there is no SsoLoginFragment or more than one. The
     * page counts as loaded once the shadow web view records a URL, and signInOnPage later posts
     * to that URL.
     */
    private fun toSsoPage(): Pair<MainActivity, SsoLoginFragment> {
        val activity = start()
        activity.type(R.id.edit_domain, "campus")
        activity.tap(R.id.button_domain_submit)
        assertTrue("the SSO screen opens", waitFor { activity.topTag() == "SSO_WEBVIEW" })
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<SsoLoginFragment>().single()
        assertTrue("the sign-in page loads", waitFor { shadowOf(fragment.binding.ssoWebview).lastLoadedUrl != null })
        return activity to fragment
    }

    /** Posts the page's form as the web view would (its cookie kept in the web view's store), then follows its link. */
    private fun signInOnPage(fragment: SsoLoginFragment, username: String, password: String) {
        val page = shadowOf(fragment.binding.ssoWebview).lastLoadedUrl
        val form = FormBody.Builder().add("username", username).add("password", password).build()
        // Redirects are not followed, so the Location header, which is the link the page answers
        // with, can be read. Each Set-Cookie value is stored under the page's URL. The !! fails
        // the test at once if there is no Location, and use closes the response afterwards.
        val location = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(page).post(form).build()).execute().use { answer ->
                answer.headers("Set-Cookie").forEach { CookieManager.getInstance().setCookie(page, it) }
                answer.header("Location")!!
            }
        follow(fragment, location)
    }

    /**
     * Calls the client installed on the web view with a hand-built request for the URL: a
     * main-frame GET redirect with no gesture and no headers. The assertion requires the client to
     * return true, that is, to take the link itself rather than let the web view load it.
     */
    private fun follow(fragment: SsoLoginFragment, url: String) {
        val webView = fragment.binding.ssoWebview
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
    }

    @Test
    fun aGoodPasswordOnTheSsoPageSignsIn() {
        val (activity, fragment) = toSsoPage()
        signInOnPage(fragment, "learner", "learn123")
        // A good password ends on the screen tagged MAIN_TABS. The username and session are then
        // read from the LoginRepository in the Koin application, not from the UI.
        assertTrue("the main tabs open", waitFor { activity.topTag() == "MAIN_TABS" })
        val credentials = KoinContext.koinApplication.koin.get<LoginRepository>()
        assertEquals("learner", credentials.getUsername())
        assertTrue("the page's session is kept", !credentials.getSessionId().isNullOrEmpty())
    }

    @Test
    fun aWrongPasswordOnTheSsoPageComesBackToTheLoginWithoutASession() {
        val (activity, fragment) = toSsoPage()
        signInOnPage(fragment, "learner", "wrong")
        assertTrue("the login is back", waitFor { activity.topTag() == "LOGIN" })
        // The lambda is re-run on every poll and gives null while the error view is hidden. The
        // wait therefore passes only once the shown text equals the SSO wrong-credentials string.
        val error = { activity.findViewById<TextView>(R.id.text_error).takeIf { it.isShown }?.text?.toString() }
        assertTrue("the page's error is shown: ${error()}", waitFor { error() == activity.getString(R.string.login_sso_error_sso_wrong_userpass) })
        assertTrue(KoinContext.koinApplication.koin.get<LoginRepository>().getSessionId().isNullOrEmpty())
    }

    @Test
    fun backFromTheSsoPageOffersChangeDomain() {
        val (activity, _) = toSsoPage()
        // Goes through the activity's OnBackPressedDispatcher, the path a system back press takes.
        activity.onBackPressedDispatcher.onBackPressed()
        // False both for a view that is missing and for one that is not shown, so the polls below
        // hold up while the login is still being rebuilt.
        val shown = { id: Int -> activity.findViewById<View>(id)?.isShown == true }
        assertTrue("the login is back with Change domain", waitFor { activity.topTag() == "LOGIN" && shown(R.id.button_change_domain) })
        activity.tap(R.id.button_change_domain)
        assertTrue("the domain field shows again", waitFor { shown(R.id.edit_domain) && shown(R.id.button_domain_submit) })
    }
}
