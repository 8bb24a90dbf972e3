/*
 * Sets the owner's loading state to true only when the params mode equals 1.
 */
package app.search

class ParamsVisibilityHandler(private val owner: UnifiedSearchFragment) : (app.search.SearchStore.Params) -> Unit {
    override fun invoke(params: app.search.SearchStore.Params) = owner.updateLoading(params.mode == 1)
}
