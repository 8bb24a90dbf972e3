/*
 * Refreshes the owner's visibility as a side effect, then wraps the query into Params with mode 1.
 */
package app.search

class SearchQueryMapper(private val owner: UnifiedSearchFragment) : (String) -> app.search.SearchStore.Params {
    override fun invoke(query: String): app.search.SearchStore.Params {
        owner.updateVisibility()
        return app.search.SearchStore.Params(query, 1)
    }
}
