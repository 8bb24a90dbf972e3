/*
 * Fragment factory that builds an SsoLoginFragment. It sets the fragment's onCreateCallback to an
 * SsoTokenSetter that holds the given string.
 */
package app.screen.factories

import sso.SsoLoginFragment
import sso.SsoTokenSetter

class TextScreen(private val ssoLogin: String) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = SsoLoginFragment()
        fragment.onCreateCallback = SsoTokenSetter(fragment, ssoLogin)
        return fragment
    }
}
