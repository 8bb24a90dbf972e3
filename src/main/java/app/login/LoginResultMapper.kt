/*
 * Turns a login result into the button animation that presents it, plus a shared stream that
 * passes the result on. Any result other than LoginCancelled morphs the login button to
 * loginButtonStyle, and the stream emits the result at once. LoginResultAction shows the result
 * and disables submission only after the morph ends. LoginCancelled instead resets the button and
 * runs the reveal style flow. Each step of that flow is mapped through MultiCallback, and the
 * stream starts with the result.
 */
package app.login

import android.view.View
import app.auth2.LoginResult
import app.callbacks2.MultiCallback
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.util4.AppUtils
import io.reactivex.rxjava3.core.Observable
import morph.ButtonStyler

internal class LoginResultMapper(private val fragment: LoginFragment) :
    Function1<LoginResult, SharedStream<Any>> {
    override fun invoke(loginAuthResult: LoginResult): SharedStream<Any> {
        return if (loginAuthResult != LoginResult.LoginCancelled) {
            val loginButton = fragment.binding.buttonLogin
            loginButton.morph(fragment.loginButtonStyle, onMorphEnd = LoginResultAction(fragment, loginAuthResult))
            SharedStream(
                Observable.just(loginAuthResult),
                AppUtils.secondaryInstance
            )
        } else {
            // The icon is cleared and forgot-password is hidden before the reveal starts.
            // bringToFront raises the login button above its siblings in the same parent, so it is
            // drawn on top while it animates.
            fragment.binding.buttonLogin.icon = null
            fragment.binding.buttonForgotPassword.visibility = View.INVISIBLE
            fragment.binding.buttonLogin.bringToFront()
            SharedObservables.shareStartingWith(
                ButtonStyler.createStyleFlow(fragment.binding.buttonLogin, fragment.revealLoginButtonStyle)
                    .map(MultiCallback(fragment, loginAuthResult, 2)),
                loginAuthResult
            )
        }
    }
}
