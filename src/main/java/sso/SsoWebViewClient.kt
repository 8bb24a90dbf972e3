package sso

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.error.ErrorMessage

class SsoWebViewClient(private val fragment: SsoLoginFragment) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String?) {
        try {
            // Any failure to reach the binding, for example after the fragment's view is gone, is
            // ignored.
            fragment.binding.loading.visibility = View.GONE
        } catch (e: Throwable) {
        }
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        try {
            fragment.binding.loading.visibility = View.VISIBLE
        } catch (e: Throwable) {
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val webResourceRequestUrl = request?.url?.toString()
        return if (webResourceRequestUrl != null && webResourceRequestUrl.startsWith("ixnolor://")) {
            with(fragment.viewModel) {
                if (webResourceRequestUrl.isEmpty()) {
                    emitError(SsoError.com_ixnolor_android_no_integration_url)
                } else {
                    // The token is all that follows "token/"; it carries "/username/", which the user
                    // session splits (DefaultUserSession.loadFirst).
                    val (urlPath, sso) = webResourceRequestUrl.removePrefix("ixnolor://").split("/", limit = 2).run {
                        when {
                            size < 2 -> Pair<String?, SsoError?>(null, SsoError.unknown)
                            get(0) == "token" -> Pair<String?, SsoError?>(get(1), null)
                            get(0) == "error" -> Pair<String?, SsoError?>(
                                null,
                                runCatching { SsoError.valueOf(get(1)) }
                                    .getOrDefault(SsoError.unknown)
                            )

                            else -> Pair<String?, SsoError?>(null, SsoError.unknown)
                        }
                    }
                    // A parsed error takes priority over any token.
                    if (sso != null) {
                        emitError(sso)
                    } else {
                        val token = urlPath ?: ""
                        if (token.isEmpty()) {
                            emitError(sso ?: SsoError.unknown)
                        } else {
                            router.postEvent(
                                SsoViewModel.TAG,
                                ErrorMessage.TokenEvent(token)
                            )
                            router.flushEvents()
                        }
                    }
                }
            }
            // Returning true stops the WebView from loading the custom-scheme URL.
            true
        } else {
            super.shouldOverrideUrlLoading(view, request)
        }
    }
}
