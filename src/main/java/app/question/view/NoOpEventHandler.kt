/*
 * WebViewEvent handler that ignores every event it receives.
 */
package app.question.view

import app.ui.WebViewEvent

object NoOpEventHandler : (WebViewEvent) -> kotlin.Unit {

    override fun invoke(event: WebViewEvent) {
        // Do nothing
    }

}
