/*
 * Runs when the login button's morph ends. It first shows the result through
 * LoginFragment.showLoginError, then disables login submission.
 */
package app.login

import app.auth2.LoginResult

internal class LoginResultAction(
    private val fragment: LoginFragment,
    private val result: LoginResult,
) : Function0<Unit> {
    override fun invoke() {
        LoginFragment.showLoginError(fragment, result)
        fragment.loginSubmitEnabled = false
    }
}
