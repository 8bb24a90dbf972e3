package app.terms

/**
 * Triggers a refresh when the user taps the retry button.
 */
internal class RetryAction(
    private val fragment: TermsFragment
) : () -> Unit {
    /**
     * Uses the same subject as the first load, so a retry repeats the terms request.
     */
    override fun invoke() {
        fragment.refreshTriggerSubject.emit(Unit)
    }
}
