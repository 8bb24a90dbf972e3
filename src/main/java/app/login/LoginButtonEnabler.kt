/*
 * Copies the boolean into the login button's enabled state.
 */
package app.login

class LoginButtonEnabler(private val fragment: LoginFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        fragment.binding.buttonLogin.isEnabled = booleanValue
    }
}
