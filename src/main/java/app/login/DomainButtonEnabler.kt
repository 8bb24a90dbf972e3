/*
 * Copies the boolean into the domain-submit button's enabled state.
 */
package app.login

class DomainButtonEnabler(private val fragment: LoginFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(booleanValue: Boolean) {
        fragment.binding.buttonDomainSubmit.isEnabled = booleanValue
    }
}
