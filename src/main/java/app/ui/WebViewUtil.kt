package app.ui

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebView

/** Sets up, fills, attaches and destroys the app's web views (app.audio.WebViewManager). */
interface WebViewUtil {
    /** Takes [webView] out of its parent and destroys it. */
    fun destroyWebView(webView: WebView)

    /** Asks for transient audio focus, so media in a page can play. */
    fun acquireAudioFocus(context: Context)

    /** Moves [webView] into [into], with [params] when given. */
    fun attachTo(webView: WebView, into: ViewGroup, params: ViewGroup.LayoutParams? = null)

    /** Installs the app's clients and settings on [webView] as [options] say. */
    fun configure(
        webView: WebView,
        options: DelegateFactory,
        onPageFinished: (() -> Unit)? = null,
        onError: ((WebViewEvent) -> Unit)? = null,
        onCommitVisible: (() -> Unit)? = null
    )

    /** Loads [text] as a page in the app's HTML frame. */
    fun loadHtml(webView: WebView, text: String)
}
