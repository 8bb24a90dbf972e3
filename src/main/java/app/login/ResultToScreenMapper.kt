/*
 * Maps the result of a domain submit to the next LoginMode. A failure clears the use case's
 * domain; it then stays on lastScreen when the domain is preset, or else shows SsoOnlyState with
 * the error. BranchSet and DomainSet choose among branch-selection SSO, a bare SSO error screen
 * and credentials entry, based on the domain's settings, items and title. Cancel and success keep
 * lastScreen.
 */
package app.login

import app.auth2.LoginError
import app.auth2.LoginResult
import app.login.LoginViewModel.LoginMode
import sso.SsoError

class ResultToScreenMapper(
    private val viewModel: LoginViewModel
) : Function1<LoginResult, LoginMode> {
    override fun invoke(domainSubmitResult: LoginResult): LoginMode {
        return when (domainSubmitResult) {
            is LoginResult.LoginFailure -> {
                // The domain is cleared before the screen is chosen, so a failed domain is not
                // left in the use case.
                viewModel.useCase.updateDomain("")
                if (viewModel.config.hasPresetDomain())
                    viewModel.lastScreen
                else
                    LoginMode.SsoOnlyState(domainSubmitResult.loginError)
            }

            is LoginResult.BranchSet -> {
                val domainInfo = domainSubmitResult.domainInfo
                // A null domainInfo or null settings counts as not enabled.
                val ssoRequired = domainInfo?.settings?.isEnabled == true
                val allowBranches = !domainInfo?.items.isNullOrEmpty()

                // Example: enabled settings with two items gives branch selection. Enabled
                // settings with no items falls through to credentials entry.
                if (domainInfo != null && ssoRequired && allowBranches)
                    LoginMode.SsoOnlyWithBranchSelectionState(domainInfo)
                else
                    LoginMode.CredentialsEntryState(domainInfo)
            }

            is LoginResult.DomainSet -> {
                val domainInfo = domainSubmitResult.domainInfo
                val ssoRequired = domainInfo?.settings?.isEnabled == true

                if (domainInfo != null && ssoRequired) {
                    // Unlike BranchSet, this also needs a non-null empty title. Enabled settings
                    // with items but a set title yield SsoOnlyState with an unknown SSO error.
                    val allowBranches = !domainInfo.items.isNullOrEmpty() && domainInfo.title?.isEmpty() == true
                    if (allowBranches)
                        LoginMode.SsoOnlyWithBranchSelectionState(domainInfo)
                    else
                        LoginMode.SsoOnlyState(LoginError.SsoError(SsoError.unknown))
                } else
                    LoginMode.CredentialsEntryState(domainInfo)
            }
            LoginResult.LoginCancelled,
            LoginResult.LoginSuccess,
               -> viewModel.lastScreen
        }
    }
}
