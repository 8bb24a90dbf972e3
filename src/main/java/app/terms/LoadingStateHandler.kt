package app.terms

import kotlin.jvm.internal.Ref

/**
 * Hides the bottom bar while loading and restores its previous state afterwards.
 */
internal class LoadingStateHandler(
    private val state: Ref.BooleanRef,
    private val fragment: TermsFragment
) : (Boolean) -> Unit {
    /**
     * Loading start saves the current visibility and hides the bar; loading end restores the saved
     * value.
     */
    override fun invoke(value: Boolean) {
        if (value) {
            state.element = fragment.bottomBarVisible
            fragment.setBottomBarVisible(false)
        } else {
            val restored = state.element
            fragment.setBottomBarVisible(restored)
        }
    }
}
