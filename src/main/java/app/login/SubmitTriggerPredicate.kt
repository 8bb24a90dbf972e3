/*
 * Filters domain-submit results, each paired with a user-submitted flag, and decides which of them
 * pass.
 */
package app.login

import app.auth2.LoginResult

class SubmitTriggerPredicate(private val viewModel: LoginViewModel) : Function1<Pair<LoginResult, Boolean>, Boolean> {
    override fun invoke(domainSubmitAndTrigger: Pair<LoginResult, Boolean>): Boolean {
        val domainSubmitResult = domainSubmitAndTrigger.first
        val userSubmitted = domainSubmitAndTrigger.second

        return when (domainSubmitResult) {
            is LoginResult.DomainSet -> {
                // A DomainSet the user submitted always passes. Otherwise it passes only when SSO
                // is enabled and one of these holds: there are no items, a title is set, or the
                // config presets a branch with SSO auto-login. Example: enabled settings, two
                // items, an empty title and no presets give false.
                if (userSubmitted) {
                    true
                } else {
                    val domainInfo = domainSubmitResult.domainInfo
                    val ssoRequiredOrMissingCredentials = domainInfo?.settings?.isEnabled == true
                    val hasNoBranches = domainInfo?.items?.isEmpty() == true
                    val hasSingleBranch = !domainInfo?.title.isNullOrEmpty()
                    val allowSubmitWithoutCredentials =
                        viewModel.config.hasPresetBranch() && viewModel.config.isSsoAutoLogin()

                    ssoRequiredOrMissingCredentials && (hasNoBranches || hasSingleBranch || allowSubmitWithoutCredentials)
                }
            }
            is LoginResult.BranchSet,
            is LoginResult.LoginFailure,
            LoginResult.LoginCancelled -> userSubmitted

            LoginResult.LoginSuccess -> false
        }
    }
}
