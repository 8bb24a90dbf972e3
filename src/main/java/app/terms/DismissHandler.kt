/*
 * Calls the auth service's logout, then runs the screen state's dismiss callback if one is set.
 */
package app.terms

class DismissHandler(val screen: TermsViewModel) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        screen.loginUseCase.logout()
        screen.state.onDismiss?.invoke()
    }
}
