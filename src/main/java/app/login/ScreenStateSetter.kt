/*
 * Writes the given LoginMode into the view model's screen.
 */
package app.login

import app.login.LoginViewModel.LoginMode

class ScreenStateSetter(private val viewModel: LoginViewModel) : Function1<LoginMode, Unit> {
    override fun invoke(it: LoginMode) {
        viewModel.screen = it
    }
}
