/*
 * Blanks the branch, username and password of the view model's current LoginInfo in place. The
 * domain is kept, and the same shared instance is returned.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

internal class ClearLoginInfo(private val viewModel: LoginViewModel) :
    Function1<Unit, LoginInfo> {
    override fun invoke(unit: Unit): LoginInfo {
        val localLoginInfo = viewModel.state.loginInfo
        localLoginInfo.branch = null
        localLoginInfo.username = ""
        localLoginInfo.password = ""
        return localLoginInfo
    }
}
