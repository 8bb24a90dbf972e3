/*
 * Decides how a WebView loads and navigates. It serves matching requests from an AssetRouter and
 * routes link clicks either inside the view or out to a browser. It also turns load failures of
 * the main page into WebViewEvent callbacks. onPageStarted records the URL being loaded, so both
 * onReceivedError overloads can ignore failures of other resources. firstLoad stays true until the
 * first page finishes or the first link is handed to the browser. Lifecycle events are forwarded
 * to the lambdas passed in, and onPageFinished also hides the container tagged "progress".
 */
package app.audio

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.network.UrlSource
import app.recorder.LinkOpener
import app.ui.DelegateFactory
import app.ui.WebViewEvent
import app.util2.Logger2
import webassets.AssetRouter

internal class AppWebViewClient(
    private val log: Logger2,
    private val webServer: UrlSource,
    private val assetRouter: AssetRouter,
    private val options: DelegateFactory,
    private val onError: ((WebViewEvent) -> Unit)?,
    private val onCommitVisible: ((WebView?, String?) -> Unit)?,
    private val onPageFinished: ((WebView?, String?) -> Unit)?
) : WebViewClient() {
    /**
     * Only failures whose URL equals this one are reported, so a broken image or script on the
     * page does not reach onError.
     */
    private var currentUrl: String? = null
    /**
     * Read in shouldBlockUrl to decide whether the external opener may show a chooser; cleared by
     * the first finished page or the first external open.
     */
    private var firstLoad = true

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        super.onPageCommitVisible(view, url)
        onCommitVisible?.invoke(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        firstLoad = false
        onPageFinished?.invoke(view, url)
        view?.let { webView ->
            webView.findViewWithTag<ViewGroup?>("progress")?.visibility = View.GONE
        }
    }

    private fun handleLoadError(view: WebView?, description: String?, url: String?) {
        view?.loadData("", "", "")
        log.logDebug("*** WebView Error: ${url ?: ""} -> ${description ?: ""}")
        // The description text alone marks an offline device: "net::ERR_INTERNET_DISCONNECTED"
        // lowercases to a match and gives NoInternet, while any other text, including null, gives
        // Error.
        if (description?.lowercase() == "net::err_internet_disconnected") {
            this.onError?.invoke(WebViewEvent.NoInternet)
        } else {
            this.onError?.invoke(WebViewEvent.Error)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        currentUrl = url
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        // A failure that arrives before any onPageStarted is dropped, because currentUrl is still
        // null.
        if (currentUrl != null && currentUrl == failingUrl) this.handleLoadError(view, description, failingUrl)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // When request is null this compares against the text "null", so it does not match a real
        // page URL or a null currentUrl.
        if (currentUrl == (request?.url.toString())) {
            this.handleLoadError(
                view,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) error?.description?.toString() else error?.toString(),
                request?.url?.toString()
            )
        }
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        log.logDebug("*** WebView SSL Error: ${error?.toString() ?: ""}")
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // Returning true reports the renderer crash as handled, so the app process is not killed;
        // the affected WebView is not recreated here.
        super.onRenderProcessGone(view, detail)
        return true
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        val uri = request.url
        // A route is kept only for http or https (http only when the route allows it), a matching
        // authority and a path starting with the prefix, so the path is non-null below. The first
        // handler that returns a response wins; null lets the WebView load normally. Example: with
        // prefix "/assets/", the path "/assets/img/a.png" reaches the handler as "img/a.png".
        return assetRouter.routes.mapNotNull {
            if (uri.scheme == "http" && !it.allowHttp) return@mapNotNull null
            if (uri.scheme == "http" || uri.scheme == "https") {
                if (uri.authority == it.host && uri.path?.startsWith(it.pathPrefix) == true) {
                    return@mapNotNull it
                }
            }
            return@mapNotNull null
        }.firstNotNullOfOrNull {
            // The route prefix is treated as a regular expression, as in String.replaceFirst
            it.handler.handle(uri.path?.replaceFirst(it.pathPrefix.toRegex(), "")!!)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null view or URL falls back to the default WebViewClient answer instead of the block
        // check.
        return shouldBlockUrl(view ?: return super.shouldOverrideUrlLoading(view, url), url ?: return super.shouldOverrideUrlLoading(view, ""), Uri.parse(url).host)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return shouldBlockUrl(
            view ?: return super.shouldOverrideUrlLoading(view, request),
            request?.url?.toString() ?: return super.shouldOverrideUrlLoading(view, request),
            request.url?.host
        )
    }

    /**
     * Returning true cancels the WebView's own load of overrideUrl; hostB is the target host
     * compared against the current page's host.
     */
    private fun shouldBlockUrl(
        view: WebView,
        overrideUrl: String,
        hostB: String?
    ): Boolean {
        // Only an explicit true from the interceptor stops navigation; a missing interceptor or
        // false continues to the checks below.
        if (options.urlInterceptor?.invoke(view, overrideUrl, hostB) == true) {
            return true
        }
        // Navigation that stays inside the web view only proceeds on the current page's host
        return if (options.allowAllNavigation || options.restrictToHost && overrideUrl.contains(
                webServer.getHost()
            )
        ) {
            // Because && binds tighter than ||, allowAllNavigation alone is enough. Example: from
            // a page on host a, a link to host a gives false and loads here, and a link to host b
            // gives true and is cancelled.
            hostB != Uri.parse(view.url ?: "").host
        } else LinkOpener.Browser(
            view.context,
            !this.firstLoad && options.openChooserOnLoad
        ).open(overrideUrl).also {
            // Set whatever open returns, so later external opens may show the chooser when
            // openChooserOnLoad is set.
            this.firstLoad = false
        }
    }
}
