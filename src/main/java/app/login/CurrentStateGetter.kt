/*
 * Ignores its Unit argument and returns the view model's lastScreen.
 */
package app.login

import app.login.LoginViewModel.LoginMode

class CurrentStateGetter(private val viewModel: LoginViewModel) : Function1<Unit, LoginMode> {
    override fun invoke(it: Unit): LoginMode {
        return viewModel.lastScreen
    }
}
