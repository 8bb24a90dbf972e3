/*
 * Allows navigation (returns true) only on a credentials-entry screen that was not reached from
 * SsoMode. Otherwise it asks the router to go back and returns false.
 */
package app.login

import app.login.LoginViewModel.LoginMode

class CanNavigateCheck(private val viewModel: LoginViewModel) : Function1<Unit, Boolean> {
    override fun invoke(it: Unit): Boolean {
        return if (viewModel.screen is LoginMode.CredentialsEntryState && viewModel.lastScreen !is LoginMode.SsoMode) {
            true
        } else {
            viewModel.router.navigateBack()
            false
        }
    }
}
