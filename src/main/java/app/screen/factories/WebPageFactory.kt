package app.screen.factories

import androidx.fragment.app.Fragment
import app.webview2.SetUrlAction
import app.webview2.WebViewFragment
import java.net.URL

/** A web page in the app (Route.SELF_CONTAINED_WEBVIEW): the fragment takes [url] when created. */
class WebPageFactory(private val url: URL) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = WebViewFragment()
        fragment.onCreateCallback = SetUrlAction(fragment, url)
        return fragment
    }
}
