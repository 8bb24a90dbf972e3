package app.web

import android.webkit.WebView
import java.io.File
import java.net.URL

object WebViewLoad {

    /**
     * What a unit's web page shows: inline [html] (with [contentDir] served at [serverUrl]), a
     * packaged [indexFile] served at [serverUrl], or the remote [url].
     */
    open class Request(
        val html: String?,
        val indexFile: File?,
        val contentDir: File?,
        val serverUrl: URL?,
        val url: URL?,
        val allowFullscreen: Boolean,
    )
}

/** The page's web view and the load waiting for it. */
class WebViewHolder {
    var webView: WebView? = null
    var pendingLoad: WebViewLoad.Request? = null
}
