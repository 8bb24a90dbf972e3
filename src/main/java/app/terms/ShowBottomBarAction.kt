package app.terms

/**
 * Sets the fragment's bottom bar visible.
 */
internal class ShowBottomBarAction(
    private val fragment: TermsFragment
) : () -> Unit {
    /**
     * Runs once the terms page has loaded, so the buttons appear together with the content.
     */
    override fun invoke() {
        fragment.setBottomBarVisible(true)
    }
}
