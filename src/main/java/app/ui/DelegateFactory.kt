package app.ui

import android.os.Message
import android.webkit.WebView
import app.audio.WindowOutcome

/** How WebViewUtil.configure sets up a web view: its settings and the rules for links and windows. */
class DelegateFactory(
    val javaScriptEnabled: Boolean = true,
    val supportZoom: Boolean = false,
    val useWideViewport: Boolean = false,
    val supportMultipleWindows: Boolean = false,
    /** A progress bar over the web view until the page has loaded. */
    val enableJavaScriptPlaceholder: Boolean = true,
    /** Links stay in the web view (otherwise they open outside the app). */
    val allowAllNavigation: Boolean = false,
    /** Links to the local content server stay in the web view. */
    val restrictToHost: Boolean = true,
    /** Links opened outside the app offer a chooser. */
    val openChooserOnLoad: Boolean = false,
    /** Sees each link first (view, url, host); true consumes it. */
    val urlInterceptor: ((WebView, String, String?) -> Boolean)? = null,
    /** Decides first on a page's new-window request (view, isDialog, isUserGesture, resultMsg). */
    val windowHandler: (WebView?, Boolean, Boolean, Message?) -> WindowOutcome = { _, _, _, _ -> WindowOutcome.Ignored }
)
