/*
 * Callback that, when run, queues a load of the stored URL as the pending request on the
 * fragment's web view holder.
 */
package app.webview

import app.web.WebViewLoad
import java.net.URL

class WebViewLoadAction(
    private val owner: WebViewFragment,
    private val url: URL
) : () -> kotlin.Unit {
    override operator fun invoke() {
        owner.viewModel.webViewHolder.pendingLoad = WebViewLoad.Request(null, null, null, null, url, false)
    }
}
