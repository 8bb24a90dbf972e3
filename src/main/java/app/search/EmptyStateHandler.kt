/*
 * Calls updateLoading(false) on the owner for non-empty input; true is ignored.
 */
package app.search

class EmptyStateHandler(private val owner: UnifiedSearchFragment) : (Boolean) -> Unit {
    override fun invoke(empty: Boolean) {
        if (!empty) {
            owner.updateLoading(false)
        }
    }
}
