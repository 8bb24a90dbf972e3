package app.assignment.reply

import app.ui.WebViewEvent

// Event listener (object — no captured state)

internal object IgnoreResultLambda : (WebViewEvent) -> Unit {
    /**
     * WebView events are dropped; one stateless instance is shared.
     */
    override fun invoke(event: WebViewEvent) = Unit
}
