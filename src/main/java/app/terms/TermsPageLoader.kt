/*
 * Decides what to do with each terms result. A missing response or empty content hides the bar and
 * shows the error view. Terms that are not required, or that are already accepted, trigger
 * cleanup. Otherwise the retained web view is configured and loads the HTML.
 */
package app.terms

import app.mapper.postOnMainThread
import app.ui.DelegateFactory
import com.ixnolor.android.core.domain.entities.user.responses.TermsResponse
import app.util.optional.Nullable
import java.lang.ref.WeakReference

/**
 * Loads the received terms into the web view, finishes when they need no
 * acceptance, or shows the error view when there is nothing to show.
 */
internal class TermsPageLoader(
    private val fragment: TermsFragment
) : (Nullable<TermsResponse>) -> Unit {
    override fun invoke(t: Nullable<TermsResponse>) {
        val terms = t.value
        val html = terms?.content()
        when {
            terms == null || html.isNullOrEmpty() -> {
                fragment.setBottomBarVisible(false)
                fragment.errorView.setAlpha(1f)
            }
            // Only an explicit false or true skips the page. If both values are null, the result
            // falls through and the page is loaded.
            terms.isRequired() == false || terms.isAccepted() == true -> {
                postOnMainThread(TermsCleanupAction(fragment))
            }
            else -> {
                val viewModelState = fragment.termsViewModel.state
                val webView = viewModelState.webView
                // With no web view in state, nothing loads and the bar stays hidden.
                if (webView != null) {
                    // The error callback holds the fragment only weakly. Once the fragment is
                    // collected, errors are ignored.
                    val fragmentRef = WeakReference(fragment)
                    val helper = fragment.webViewHelper
                    helper.configure(
                        webView,
                        DelegateFactory(),
                        onPageFinished = ShowBottomBarAction(fragment),
                        onError = WeakErrorHandler(fragmentRef)
                    )
                    val helper2 = fragment.webViewHelper
                    helper2.loadHtml(webView, html)
                }
            }
        }
    }
}
