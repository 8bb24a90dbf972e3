/*
 * Shows a unit's web content in a web view; the view model's holder keeps both the web view's
 * reference and the request waiting for it. newInstance gives setup a block that stores the
 * request there. onCreateView finds the web view, onViewCreated configures it and loads, refresh
 * loads again and onDestroyView drops the reference. A finished page starts the unit's completion
 * timer.
 */
package app.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import app.timer.SimpleUnitFragment
import com.ixnolor.android.application.R
import contentloader.ContentLoaderViewModel

/** A unit page showing web content in a web view; what it loads is the view model's pending load. */
open class BaseWebFragment : SimpleUnitFragment(R.layout.fragment_unit_web) {

    override val unitState: ContentLoaderViewModel by viewModels()

    open val viewModel: ContentLoaderViewModel get() = unitState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        viewModel.webViewHolder.webView = root?.findViewById(R.id.unit_web_view)
        return root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a web view in the layout, nothing is configured or loaded.
        val webView = viewModel.webViewHolder.webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // The unit's completion timer starts once its page has loaded.
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) = startCompletionTimer()
        }
        if (viewModel.webViewHolder.pendingLoad?.allowFullscreen == true) {
            // The cast needs the root view to be a FrameLayout; only requests that allow
            // fullscreen get this client.
            webView.webChromeClient = FullscreenChromeClient(view as FrameLayout)
        }
        load()
    }

    override fun onDestroyView() {
        // The view model outlives the view across configuration changes, so keeping the reference
        // would hold on to a destroyed web view.
        viewModel.webViewHolder.webView = null
        super.onDestroyView()
    }

    override fun refresh() {
        load()
    }

    /** Loads the pending request: inline html, the packaged page, or the remote address. */
    private fun load() {
        val webView = viewModel.webViewHolder.webView ?: return
        val request = viewModel.webViewHolder.pendingLoad ?: return
        val html = request.html
        // The cases are checked in order: non-empty html wins, then indexFile, then url; with all
        // three missing nothing loads. E.g. html "" plus an indexFile loads the index file.
        when {
            !html.isNullOrEmpty() ->
                webView.loadDataWithBaseURL(request.serverUrl?.toString(), html, "text/html", "utf-8", null)
            request.indexFile != null ->
                webView.loadUrl(request.serverUrl?.toString() ?: "file://${request.indexFile.absolutePath}")
            request.url != null -> webView.loadUrl(request.url.toString())
        }
    }

    /** Shows the page's full screen view (a video, say) over the page. */
    private class FullscreenChromeClient(private val root: FrameLayout) : WebChromeClient() {
        private var custom: View? = null

        override fun onShowCustomView(view: View, callback: CustomViewCallback) {
            custom = view
            root.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }

        override fun onHideCustomView() {
            custom?.let { root.removeView(it) }
            custom = null
        }
    }

    companion object {
        fun newInstance(request: WebViewLoad.Request): BaseWebFragment =
            BaseWebFragment().also { page -> page.setup = { page.viewModel.webViewHolder.pendingLoad = request } }
    }
}
