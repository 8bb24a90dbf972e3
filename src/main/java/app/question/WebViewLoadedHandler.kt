/*
 * Once the web view has loaded, this updates the fragment's peek height, runs the page's fadeIn
 * script, and fills in the answers through populate when the answer JSON is not empty. If the
 * fragment has been collected, it does nothing.
 */
package app.question

import android.webkit.WebView
import java.lang.ref.WeakReference

internal class WebViewLoadedHandler(private val fragmentRef: WeakReference<DragAndDropQuestionFragment>) :
    (WebView) -> Unit {
    override fun invoke(view: WebView) {
        val fragment = fragmentRef.get()
        if (fragment != null) {
            fragment.adjustPeekHeight()
            view.loadUrl("javascript:fadeIn()")
            if (fragment.answerTracker.answersJson.length > 0) {
                fragment.binding.expandableAnswer.webView?.loadUrl("javascript:populate(" + fragment.answerTracker.answersJson + ");")
            }
        }
    }
}
