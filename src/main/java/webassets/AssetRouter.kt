package webassets

import android.content.Context
import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse

/**
 * Routes a web view's requests for a host and path prefix to a handler (AppWebViewClient tries the
 * routes in order); a handler's null lets the request go to the network.
 */
class AssetRouter(val routes: List<Route>) {

    class Route(val host: String, val pathPrefix: String, val allowHttp: Boolean, val handler: PathHandler)

    fun interface PathHandler {
        /** The response for a path below the route's prefix, or null. */
        fun handle(path: String): WebResourceResponse?
    }

    /** Serves the app's assets (fonts, styles, scripts the unit pages name) by their path. */
    class AssetHandler(private val context: Context) : PathHandler {
        override fun handle(path: String): WebResourceResponse? = runCatching {
            val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.', ""))
            WebResourceResponse(type, null, context.assets.open(path))
        }.getOrNull()
    }
}
