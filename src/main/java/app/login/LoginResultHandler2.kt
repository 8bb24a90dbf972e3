/*
 * Forwards each login result to LoginFragment.showLoginError for this fragment.
 */
package app.login

import app.auth2.LoginResult

internal class LoginResultHandler2(private val fragment: LoginFragment) :
    Function1<LoginResult, Unit> {
    override fun invoke(authResult: LoginResult) {
        LoginFragment.showLoginError(fragment, authResult)
    }
}
