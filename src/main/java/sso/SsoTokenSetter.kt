/*
 * A no-argument callback that, when invoked, writes its token into the view model state as the
 * integration URL.
 */
package sso

class SsoTokenSetter(private val fragment: SsoLoginFragment, private val token: String) :
    () -> Unit {

    override fun invoke() {
        with(fragment.viewModel) {
            state.ssoIntegrationUrl = token
        }
    }
}
