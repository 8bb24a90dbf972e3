/*
 * Stores the given URL in the fragment's view model state when invoked.
 */
package app.webview2

import java.net.URL

class SetUrlAction(
    private val fragment: WebViewFragment,
    private val url: URL
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.state.url = url
    }
}
