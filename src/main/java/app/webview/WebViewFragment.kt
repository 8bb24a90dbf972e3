package app.webview

import android.os.Build
import android.os.Bundle
import android.view.View
import app.web.BaseWebFragment
import java.net.URL

class WebViewFragment : BaseWebFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set before super.onViewCreated so it is in place when that runs; nothing changes when
        // the holder has no web view.
        viewModel.webViewHolder.webView?.settings?.apply {
            userAgentString =
                "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") " +
                        "AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 " +
                        "Chrome/90.0.4430.210 " +
                        "Mobile/ Mobile Safari/537.36"
        }

        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        /** The page that shows the web page at [url]; the load is requested when the page is set up. */
        fun newInstance(url: URL): WebViewFragment = WebViewFragment().also { it.setup = WebViewLoadAction(it, url) }
    }
}
