/*
 * ViewModel that owns a SizeAwareWebView held in its State. When cleared, it disposes its
 * subscriptions first, then destroys the web view through WebViewUtil.
 */
package app.question.view

import app.audio.SizeAwareWebView
import app.ui.WebViewUtil
import app.ui2.TaskViewModel

class WebViewController(
        private val webViewUtil: WebViewUtil,
) : TaskViewModel() {

    private val state = State()

    override fun onCleared() {
        disposables.dispose()

        state.webView?.also { webView ->
            webViewUtil.destroyWebView(webView)
            // Clearing the reference keeps the destroyed view from being reused. A null view skips
            // this whole step.
            state.webView = null
        }
    }

    data class State(
            var webView: SizeAwareWebView? = null,
            var hasPopulatedWebView: Boolean = false,
    )

}
