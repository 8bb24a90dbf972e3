/*
 * Hosts the single sign-on WebView. Each start installs a fresh SsoWebViewClient and enables
 * JavaScript and DOM storage. When view state is restored, a saved bundle brings back the
 * WebView's own history. On a fresh start that already has an integration URL in the view model
 * state, the WebView's form data, cache and history are cleared, and then all cookies are removed.
 * The URL and the fragment go to CookieRemovalCallback, which receives the result when cookie
 * removal ends. WebView state is saved only while the fragment's view exists.
 */
package sso

import android.os.Bundle
import android.webkit.CookieManager
import app.ui2.BaseFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentSsoLoginBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class SsoLoginFragment : BaseFragment(R.layout.fragment_sso_login) {

    companion object {
    }

    internal val viewModel: SsoViewModel by viewModel()

    val binding by viewBinding(FragmentSsoLoginBinding::bind)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The binding can only be reached while the fragment's view exists, and state can be saved
        // after that view is gone.
        if (view != null) {
            binding.ssoWebview.saveState(outState)
        }
    }

    override fun onStart() {
        super.onStart()
        with(binding.ssoWebview) {
            // A new client replaces the previous one on every start.
            webViewClient = SsoWebViewClient(this@SsoLoginFragment)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            binding.ssoWebview.restoreState(savedInstanceState)
        } else {
            // This runs only when there is no saved state; if the URL is null, nothing is cleared.
            viewModel.state.ssoIntegrationUrl?.let { url: String ->
                with(binding.ssoWebview) {
                    clearFormData()
                    clearCache(true)
                    clearHistory()
                }
                CookieManager.getInstance().removeAllCookies(CookieRemovalCallback(this, url))
            }
        }
    }
}
