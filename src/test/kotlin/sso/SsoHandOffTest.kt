package sso

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.error.ErrorMessage
import app.navigation.FragmentRouterImpl
import app.navigation.HostActivity
import navigation.FragmentNavigator
import org.junit.After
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

/** The SSO page's links reach the login screen's listener: the router's result under SsoViewModel.TAG. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SsoHandOffTest {
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
    private val router = FragmentRouterImpl().apply { attachToManager(activity, 100) }

    @After
    fun tearDown() = stopKoin()

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = true
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun tokenAndErrorLinksReachTheLoginListener() {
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
        follow("ixnolor://token/learner/username/academy")
        follow("ixnolor://error/sso_wrong_userpass")
        follow("ixnolor://error/no_such_code")
        assertEquals(
            listOf(
                ErrorMessage.TokenEvent("learner/username/academy"),
                ErrorMessage.ErrorEvent(SsoError.sso_wrong_userpass),
                ErrorMessage.ErrorEvent(SsoError.unknown)
            ),
            received
        )
    }
}
