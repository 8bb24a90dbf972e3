/*
 * Applies a new LoginMode to the LoginFragment views. It animates the layout only when the screen
 * changes and resets the matching button's style. It notes whether the previous screen came after
 * a domain lookup, then stores the new screen. It then shows or hides fields, buttons, the error
 * and SSO controls for each mode. Every path ends by refreshing the password toggle icon.
 */
package app.login

import android.animation.LayoutTransition
import android.view.View
import app.auth2.LoginResult
import app.login.LoginViewModel.LoginMode
import app.training.stats.AuthProvider
import com.ixnolor.android.application.R

class ScreenChangeHandler(private val fragment: LoginFragment) :
    Function1<LoginMode, Unit> {

    override fun invoke(screen: LoginMode) {
        // The same screen applied again gets no LayoutTransition, so re-applying it does not
        // animate the layout.
        if (screen == fragment.currentScreen) {
            fragment.binding.formContainer.layoutTransition = null
        } else {
            fragment.binding.formContainer.layoutTransition = LayoutTransition()
            // Entering CredentialsMode resets the login button; any other new screen resets the
            // domain-submit button to its next style.
            if (screen == LoginMode.CredentialsMode) {
                fragment.binding.buttonLogin.morphTo(fragment.loginButtonStyle, false)
            } else {
                fragment.binding.buttonDomainSubmit.morphTo(fragment.nextButtonStyle, false)
            }
        }

        // This must be read before currentScreen is overwritten. It is true when the previous
        // screen followed a domain lookup, and applyBranchData below receives it.
        val branchSelected = ((fragment.currentScreen is LoginMode.CredentialsEntryState) ||
                (fragment.currentScreen is LoginMode.SsoOnlyState) ||
                (fragment.currentScreen is LoginMode.SsoOnlyWithBranchSelectionState))
        fragment.currentScreen = screen

        when {
            // Back at domain entry, the branches list is emptied and branchesHidden is reset,
            // because showBranches below checks branchesHidden for the next domain.
            screen == LoginMode.CredentialsMode -> {
                fragment.viewModel.state.branches = emptyList()
                fragment.branchesHidden = false
                fragment.showDomainForm()
            }
            screen == LoginMode.SsoMode -> {
                fragment.showLoadingForm()
            }
            screen is LoginMode.SsoOnlyState -> {
                val error = screen.loginError
                fragment.showDomainForm()
                // The domain field and submit button stay hidden. The error text shows only when
                // the state carries an error.
                fragment.binding.editDomain.visibility = View.GONE
                fragment.binding.buttonDomainSubmit.visibility = View.GONE
                fragment.binding.textError.visibility =
                    if (error != null) View.VISIBLE else View.GONE
                // Progress and the submitting state show when the domain is preset; Change domain below.
                fragment.setProgressVisible(fragment.loginConfig.hasPresetDomain())
                if (fragment.loginConfig.hasPresetDomain()) fragment.setDomainSubmitting(true)
                // A failed lookup tells its error (the login's error texts). Change domain, back to the domain field, is
                // offered with an error or without (the SSO page left by back), as the domain field is hidden.
                if (error != null) LoginFragment.showLoginError(fragment, LoginResult.LoginFailure(error))
                fragment.setProgressVisible(true)
            }
            screen is LoginMode.CredentialsEntryState -> {
                // Branch data is applied before any visibility change, using whether the previous
                // screen followed a domain lookup.
                fragment.applyBranchData(screen.domainInfo, branchSelected)
                val domainInfo = screen.domainInfo

                fragment.setDomainSubmitting(false)
                fragment.binding.textError.visibility = View.GONE

                // Branches show only with no preset branch, a non-empty branchOptions and
                // branchesHidden unset. For example, two options and no preset branch show the SSO
                // section.
                val showBranches =
                    (!fragment.loginConfig.hasPresetBranch() && fragment.branchOptions.isNotEmpty() && !fragment.branchesHidden)
                fragment.setSsoVisible(showBranches)
                fragment.setDomainVisible(false)
                fragment.binding.editDomain.nextFocusDownId = 0

                fragment.setProgressVisible(true)
                fragment.binding.buttonDomainSubmit.visibility = View.GONE

                fragment.setUsernameVisible(true)
                fragment.setForgotPasswordVisible(true)
                fragment.setPasswordVisible(false)
                fragment.setLoginButtonVisible(true)
                fragment.setErrorVisible(false)

                // An SSO button is offered only when the config enables SSO and the domain names a
                // provider; otherwise the divider is hidden.
                if (!fragment.loginConfig.ssoOptions().isEnabled) {
                    fragment.binding.ssoDivider.visibility = View.GONE
                } else {
                    val provider = domainInfo?.settings?.provider
                    if (provider != null) {
                        // SAML20, LDAP and OPENID show the divider and get a labelled button. Any
                        // other provider hides both, and the button gets empty text.
                        val showSsoButtons = when (provider) {
                            AuthProvider.SAML20, AuthProvider.LDAP, AuthProvider.OPENID -> true
                            else -> false
                        }
                        fragment.binding.ssoDivider.visibility = if (showSsoButtons) View.VISIBLE else View.GONE
                        fragment.binding.buttonLoginSso.apply {
                            this.visibility = View.VISIBLE
                            text = when (provider) {
                                AuthProvider.SAML20 -> context.getString(R.string.button_sso_saml)
                                AuthProvider.LDAP -> context.getString(R.string.button_sso_ldap)
                                AuthProvider.OPENID -> context.getString(R.string.button_sso_openid)
                                else -> {
                                    this.visibility = View.GONE
                                    ""
                                }
                            }
                        }
                    } else {
                        fragment.binding.ssoDivider.visibility = View.GONE
                    }
                }
                // Username takes focus only when the divider is hidden, which covers every case
                // where SSO is off or has no supported provider.
                if (fragment.binding.ssoDivider.visibility == View.GONE) {
                    fragment.binding.editUsername.requestFocus()
                }
            }
            // Branch-selection SSO hides the domain input and dismisses the keyboard. It sets the
            // submitting state and shows the SSO section, with progress only when the domain is
            // preset.
            screen is LoginMode.SsoOnlyWithBranchSelectionState -> {
                fragment.applyBranchData(screen.domainInfo, branchSelected)
                fragment.showDomainForm()
                fragment.hideKeyboard()
                fragment.setDomainSubmitting(true)
                fragment.binding.editDomain.visibility = View.GONE
                fragment.binding.buttonDomainSubmit.visibility = View.GONE
                fragment.setProgressVisible(fragment.loginConfig.hasPresetDomain())
                fragment.setSsoVisible(true)
            }
        }
        // Runs after every mode, since any mode may have changed the password field's visibility.
        fragment.updatePasswordToggleIcon()
    }
}
