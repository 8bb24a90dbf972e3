/*
 * Builds a new LoginInfo from the four form values, unwrapping the optional branch, and makes it
 * the view model's state.loginInfo. It returns that same instance, so later in-place edits by
 * ClearLoginInfo or BranchSelectedUpdate change the object the caller holds.
 */
package app.login

import app.login.LoginViewModel.LoginInfo
import app.training.stats.Named
import app.util.optional.Nullable

internal class BuildLoginInfo(private val viewModel: LoginViewModel) :
    Function4<String, Nullable<Named>, String, String, LoginInfo> {
    override fun invoke(
        domain: String,
        maybeBranch: Nullable<Named>,
        username: String,
        password: String,
    ): LoginInfo {
        viewModel.state.loginInfo = LoginInfo(
            domain,
            maybeBranch.value,
            username,
            password
        )
        return viewModel.state.loginInfo
    }
}
