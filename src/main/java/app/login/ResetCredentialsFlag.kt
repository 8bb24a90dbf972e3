/*
 * Sets the view model's domainPending back to true and returns the given LoginInfo untouched. The
 * Boolean argument is ignored.
 */
package app.login

import app.login.LoginViewModel.LoginInfo

internal class ResetCredentialsFlag(private val viewModel: LoginViewModel) :
    Function2<Boolean, LoginInfo, LoginInfo> {
    override fun invoke(cleared: Boolean, loginInfo: LoginInfo): LoginInfo {
        viewModel.domainPending = true
        return loginInfo
    }
}
