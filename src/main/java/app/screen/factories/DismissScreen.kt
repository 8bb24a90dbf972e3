/*
 * Fragment factory that builds a TermsFragment and wraps the given dismiss action in a
 * RetryCallbackSetter as its onCreateCallback. TermsLauncher passes a ResetFlagCallback here.
 */
package app.screen.factories

import app.terms.RetryCallbackSetter
import app.terms.TermsFragment

 class DismissScreen(private val onDismiss: () -> Unit) :
    () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        val fragment = TermsFragment()
        fragment.onCreateCallback =
            RetryCallbackSetter(
                fragment,
                onDismiss
            )
        return fragment
    }
}
