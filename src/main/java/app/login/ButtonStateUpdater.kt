package app.login

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import android.view.View

/**
 * Syncs buttons, inputs and progress with the two loading flags.
 */
class ButtonStateUpdater(private val fragment: LoginFragment) :
    Function2<Boolean, Boolean, Unit> {
    override fun invoke(loginEnabled: Boolean, domainEnabled: Boolean) {
        fragment.hideKeyboard()

        // Skipped while the submit button is animating, so the running morph is not overridden.
        if (!fragment.domainSubmitAnimating) {
            MorphableButton.morphWithStyle(fragment.binding.buttonDomainSubmit, 
                if (loginEnabled) fragment.loadingState else fragment.nextButtonStyle
            )
        }
        if (!fragment.loginButtonLoading) {
            MorphableButton.morphWithStyle(fragment.binding.buttonLogin, 
                if (domainEnabled) fragment.loadingState else fragment.loginButtonStyle
            )
        }
        // Without a preset domain, loginButtonLoading follows loginEnabled, so the loading morph
        // runs once per change.
        if (!fragment.loginConfig.hasPresetDomain()) {
            if (loginEnabled) {
                if (!fragment.loginButtonLoading) {
                    MorphableButton.morphWithStyle(fragment.binding.buttonLogin, fragment.loadingState, false)
                    fragment.loginButtonLoading = true
                }
            } else if (fragment.loginButtonLoading) {
                MorphableButton.morphWithStyle(fragment.binding.buttonLogin, fragment.loginButtonStyle)
                fragment.loginButtonLoading = false
            }
        }
        val shouldHideErrorMessage = loginEnabled || domainEnabled
        // Without a preset domain and with loginEnabled true, the error stays visible.
        if (shouldHideErrorMessage && (fragment.loginConfig.hasPresetDomain() || !loginEnabled)) {
            fragment.setErrorVisible(false)
        }
        // Inputs stay locked and progress shows while either flag is set.
        fragment.binding.editDomain.isEnabled = !shouldHideErrorMessage
        fragment.binding.editUsername.isEnabled = !shouldHideErrorMessage
        fragment.binding.editPassword.isEnabled = !shouldHideErrorMessage
        fragment.binding.buttonForgotPassword.isEnabled = !shouldHideErrorMessage
        fragment.binding.signUpLink.isClickable = !shouldHideErrorMessage
        fragment.binding.progressBar.visibility = if (shouldHideErrorMessage) View.VISIBLE else View.GONE
    }
}
