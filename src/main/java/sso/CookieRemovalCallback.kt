package sso

import android.webkit.ValueCallback

/**
 * Runs when the cookie store has been cleared: only then does the sign-in page load, so the
 * identity provider starts without an earlier session. A fragment whose view is gone loads nothing.
 */
class CookieRemovalCallback(private val fragment: SsoLoginFragment, private val url: String) :
    ValueCallback<Boolean> {

    override fun onReceiveValue(removed: Boolean?) {
        if (fragment.view != null) fragment.binding.ssoWebview.loadUrl(url)
    }
}
