/*
 * Holds state shared with the reset fragment: the navigator, the auth service, the progress relay
 * and the last typed email.
 */
package passwordreset

import app.auth2.AuthService
import app.rx2.CounterObservable
import app.ui2.TaskViewModel
import navigation.FragmentNavigator

class PasswordResetViewModel(
    val router: FragmentNavigator, val useCase: AuthService
) : TaskViewModel() {

    val resultRelay = CounterObservable()

    var email = ""
}
