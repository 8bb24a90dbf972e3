package app.terms

/**
 * Stores the given callback in the view model's state.
 */
internal class RetryCallbackSetter(
    private val fragment: TermsFragment,
    private val callback: () -> Unit
) : () -> Unit {
    /**
     * TermsCleanupAction runs this callback when it finishes; a new callback replaces any earlier
     * one.
     */
    override fun invoke() {
        fragment.termsViewModel.state.onDismiss = callback
    }
}
