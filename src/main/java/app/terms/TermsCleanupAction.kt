package app.terms

import app.util.MiscUtils

/**
 * Removes the error view and then runs the callback stored in the view model's state.
 */
internal class TermsCleanupAction(
    private val fragment: TermsFragment
) : () -> Unit {
    /**
     * Errors from removal or navigation are ignored, so onDismiss still runs, if one is set.
     */
    override fun invoke() {
        try {
            val view = fragment.errorView
            MiscUtils.removeFromParent(view.view)
            val settings = fragment.settings
            settings.navigateBack()
        } catch (e: Throwable) {
        }
        val vmState = fragment.termsViewModel.state
        vmState.onDismiss?.invoke()
    }
}
