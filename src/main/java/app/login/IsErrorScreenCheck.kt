/*
 * True while the view model's screen is SsoMode or any SsoOnlyState, with or without an error.
 */
package app.login

import app.login.LoginViewModel.LoginMode

class IsErrorScreenCheck(private val viewModel: LoginViewModel) : Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean {
        return viewModel.screen is LoginMode.SsoMode || viewModel.screen is LoginMode.SsoOnlyState
    }
}
