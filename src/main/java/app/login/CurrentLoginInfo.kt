/*
 * Returns the view model's current state.loginInfo instance and ignores its Unit argument.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

internal class CurrentLoginInfo(private val viewModel: LoginViewModel) :
    Function1<Unit, LoginInfo> {
    override fun invoke(unit: Unit): LoginInfo {
        return viewModel.state.loginInfo
    }
}
