/*
 * Pushes the terms screen onto the router and hands it a ResetFlagCallback that holds the
 * presenter weakly, so dismissing the screen can clear the dismissed flag. Any throwable raised
 * while building or pushing the screen is swallowed.
 */
package app.screen.factories

import navigation.BaseFragmentDescriptor
import navigation.FragmentNavigator

internal class TermsLauncher(
    private val sessionPresenter: SessionPresenter,
    private val router: FragmentNavigator
)  : () -> Unit {
    override fun invoke() {
        try {
            val reference = java.lang.ref.WeakReference<SessionPresenter>(sessionPresenter)
            val callback = ResetFlagCallback(reference)
            router.pushFragment(BaseFragmentDescriptor(Route.TERMS, DismissScreen(callback)))
        } catch (ignored: Throwable) {
            // Navigation failures are ignored.
        }
    }
}
