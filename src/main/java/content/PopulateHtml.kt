package content

import android.webkit.WebView
import app.ui.WebViewUtil
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** Loads [html] into [webView] as a page of the app's HTML frame. */
fun KoinComponent.populateHtml(webView: WebView, html: String) = get<WebViewUtil>().loadHtml(webView, html)
