package sso

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.error.ErrorMessage
import app.navigation.FragmentRouterImpl
import app.navigation.HostActivity
import navigation.FragmentNavigator
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer
import java.io.File

/**
 * The SSO domain's sign-in page (on the server stand-in) answers a good and a wrong password with the app's token
 * and error links; the SSO screen hands them to the login screen's listener: the router's result under SsoViewModel.TAG.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SsoHandOffTest {
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val router = FragmentRouterImpl().apply { attachToManager(activity, 100) }

    companion object {
        private val server = StandInServer(File("stubs/data/seed.json")).start()

        @JvmStatic
        @AfterClass
        fun stopServer() = server.stop()
    }

    @After
    fun tearDown() = stopKoin()

    /** Signs in on the SSO page as its form does; the page answers with a redirect to the app's link. */
    private fun signInPage(username: String, password: String): String {
        val client = OkHttpClient.Builder().followRedirects(false).build()
        val form = FormBody.Builder().add("username", username).add("password", password).build()
        client.newCall(Request.Builder().url("http://localhost:${server.port}/sso?domain=campus").post(form).build()).execute().use {
            return it.header("Location")!!
        }
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun goodAndWrongPasswordsOnTheSsoPageReachTheLoginListener() {
        startKoin { modules(module { single<FragmentNavigator> { router }; viewModel { SsoViewModel(get()) } }) }
        val fragment = SsoLoginFragment()
        activity.supportFragmentManager.beginTransaction().add(100, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val client = SsoWebViewClient(fragment)
        val received = mutableListOf<Any>()
        fun follow(url: String) {
            router.observeResult(SsoViewModel.TAG) { received.add(it) }
            client.shouldOverrideUrlLoading(fragment.binding.ssoWebview, request(url))
        }

        // The whole token, "/username/" and all, goes on: the user session splits it.
        follow(signInPage("learner", "learn123"))
        follow(signInPage("learner", "wrong"))
        follow("ixnolor://error/no_such_code")
        assertEquals(
            listOf(
                ErrorMessage.TokenEvent("learner/username/campus"),
                ErrorMessage.ErrorEvent(SsoError.sso_wrong_userpass),
                ErrorMessage.ErrorEvent(SsoError.unknown)
            ),
            received
        )
    }
}
