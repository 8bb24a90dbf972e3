/*
 * Returns the view model's screen. An SsoOnlyState is replaced by a new one with a null error, so
 * ScreenChangeHandler keeps textError hidden for it.
 */
package app.login

import app.login.LoginViewModel.LoginMode

class ScreenStateFilter(private val viewModel: LoginViewModel) : Function1<Unit, LoginMode> {
    override fun invoke(it: Unit): LoginMode {
        val currentState = viewModel.screen
        return if (currentState is LoginMode.SsoOnlyState)
            LoginMode.SsoOnlyState(null)
        else
            currentState
    }
}
