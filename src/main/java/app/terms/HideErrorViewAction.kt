package app.terms

/**
 * Hides the error view by setting its alpha to 0 when a refresh is triggered.
 * Used as a doOnNext callback in onViewCreated.
 */
internal class HideErrorViewAction(
    private val fragment: TermsFragment
) : (Unit) -> Unit {
    /**
     * Only the alpha changes; the error view stays in the layout.
     */
    override fun invoke(p1: Unit) {
        fragment.errorView.setAlpha(0f)
    }
}
