/*
 * Keeps the page URL, a WebView created from the application, and a first-appearance flag across
 * fragment views, and destroys the WebView when cleared.
 */
package app.webview2

import android.app.Application
import android.webkit.WebView
import app.ui.WebViewUtil
import app.ui2.TaskViewModel
import java.net.URL

class WebViewViewModel(
    private val webViewUtil: WebViewUtil,
    application: Application
) : TaskViewModel() {

    data class State(
        var url: URL? = null,
        var webView: WebView? = null,
        var isFirstAppearance: Boolean = true
    )

    val state = State(webView = WebView(application))

    public override fun onCleared() {
        disposables.dispose()
        state.webView?.apply {
            webViewUtil.destroyWebView(this)
            // Setting the reference to null makes the null checks in the fragment skip the
            // destroyed WebView.
            state.webView = null
        }
    }

}
