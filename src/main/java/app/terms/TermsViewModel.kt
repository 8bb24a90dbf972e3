/*
 * Holds the terms screen's state and two tasks built with createTask. The terms task reuses an
 * already loaded response whose content is non-empty, and otherwise asks the auth service for the
 * profile. The policy task asks the auth service for settings. The state owns a WebView built from
 * the application, and onCleared disposes the subscriptions, hands that WebView to WebViewUtil for
 * destruction and then drops it.
 */
package app.terms

import android.app.Application
import android.webkit.WebView
import app.auth2.AuthService
import app.ui.WebViewUtil
import app.ui2.TaskViewModel
import legal.TermsResponse
import io.reactivex.rxjava3.core.Observable

class TermsViewModel(
        val webViewUtil: WebViewUtil,
        application: Application,
        val loginUseCase: AuthService
) : TaskViewModel() {

    /**
     * Built once per view model; onCleared nulls it after destroying it.
     */
    val state = State(webView = WebView(application))

    val termsProperty = createTask(action = ::getTerms)
    val policyProperty = createTask(action = ::getPrivacy)

    data class State(
            var onDismiss: (() -> Unit)? = null,
            var webView: WebView? = null,
            var termsResponse: TermsResponse? = null,
            var isFirstAppearance: Boolean = true
    )

    // Reuses the already loaded terms when they have content, otherwise requests them again
    private fun getTerms(unit: Unit) =
            if (state.termsResponse?.content()?.isNotEmpty() == true) {
                // The check above has just seen this response non-null with non-empty content.
                Observable.just(state.termsResponse!!)
            } else {
                loginUseCase.getProfile()
            }

    private fun getPrivacy(unit: Unit) = loginUseCase.getSettings()

    override fun onCleared() {
        // Disposes the subscriptions before the WebView is destroyed.
        disposables.dispose()
        val web = state.webView
        // When the WebView was already released, only the disposal above runs, so the view is
        // never destroyed twice.
        if (web == null) return
        webViewUtil.destroy(web)
        state.webView = null
    }

}
