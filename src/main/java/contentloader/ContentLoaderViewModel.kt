package contentloader

import app.timer.CountdownController
import app.web.WebViewHolder
import app.web.WebViewLoad
import java.io.File
import java.net.URL

/** The state of a unit page that shows web content. */
open class ContentLoaderViewModel : CountdownController() {

    val webViewHolder = WebViewHolder()

    /** What the page loads; see [WebViewLoad.Request]. */
    class ContentLoaderArgs(
        html: String?,
        indexFile: File?,
        contentDir: File?,
        serverUrl: URL?,
        url: URL?,
        allowFullscreen: Boolean,
    ) : WebViewLoad.Request(html, indexFile, contentDir, serverUrl, url, allowFullscreen)
}
