/*
 * Turns each query-text change into a request for the settings' current query with 1; the emitted
 * text itself is not used.
 */
package app.search3

import app.search.SearchStore

class SearchTextQueryMapper(
    private val fragment: SearchResultsFragment,
) : (String) -> SearchStore.Params {
    override fun invoke(text: String): SearchStore.Params {
        return SearchStore.Params(fragment.viewModel.settings.query, 1)
    }
}
