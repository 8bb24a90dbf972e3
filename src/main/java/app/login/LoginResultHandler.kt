/*
 * Forwards each LoginResult to LoginFragment.showLoginError for this fragment.
 */
package app.login

import app.auth2.LoginResult

class LoginResultHandler(private val fragment: LoginFragment) : Function1<LoginResult, Unit> {
    override fun invoke(loginResult: LoginResult) {
        LoginFragment.showLoginError(fragment, loginResult)
    }
}
