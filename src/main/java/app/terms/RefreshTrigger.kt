package app.terms

/**
 * Emits Unit on the fragment's refresh trigger subject.
 */
internal class RefreshTrigger(
    private val fragment: TermsFragment
) : () -> Unit {
    /**
     * Posted from onViewCreated to load the terms for the first time.
     */
    override fun invoke() {
        fragment.refreshTriggerSubject.emit(Unit)
    }
}
