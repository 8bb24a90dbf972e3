package app.login

import com.ixnolor.android.core.application.util.view.morphable.MorphableButton
import app.auth2.LoginResult

class SubmitResultAction(private val fragment: LoginFragment) : Function1<LoginResult, Unit> {
    override fun invoke(res: LoginResult) {
        // A cancellation shows at once; other results wait for the morph to finish, then clear the
        // animating flag.
        if (res == LoginResult.LoginCancelled) {
            LoginFragment.showLoginError(fragment, res)
        } else {
            MorphableButton.morphWithStyle(fragment.binding.buttonDomainSubmit, fragment.nextButtonStyle) {
                LoginFragment.showLoginError(fragment, res)
                fragment.domainSubmitAnimating = false
            }
        }
    }
}
