package app.terms

import app.ui.WebViewEvent
import java.lang.ref.WeakReference

/**
 * Hides the bottom bar and shows the error view on WebView errors.
 * Used as the error callback when loading the terms page.
 */
internal class WeakErrorHandler(
    private val fragmentRef: WeakReference<TermsFragment>
) : (WebViewEvent) -> Unit {
    override fun invoke(event: WebViewEvent) {
        // If the fragment has already been collected, the error is ignored.
        val fragment = fragmentRef.get() ?: return
        fragment.setBottomBarVisible(false)
        fragment.errorView.setAlpha(1f)
    }
}
