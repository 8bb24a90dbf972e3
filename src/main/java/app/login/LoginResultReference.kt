/*
 * Hands each login result to LoginViewModel.handleLoginResult for its side effects and returns
 * nothing.
 */
package app.login

import app.auth2.LoginResult

internal class LoginResultReference(private val viewModel: LoginViewModel) :
    Function1<LoginResult, Unit> {
    override fun invoke(loginAuthResult: LoginResult) {
        viewModel.handleLoginResult(loginAuthResult)
    }
}
