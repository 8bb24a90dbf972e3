/*
 * Turns each retry trigger into a request for the settings' current query, using 2 as the second
 * argument where the initial and text-change requests use 1.
 */
package app.search3

import app.search.SearchStore

class SearchQueryRequestMapper(
    private val fragment: SearchResultsFragment,
) : (Unit) -> SearchStore.Params {
    override fun invoke(it: Unit): SearchStore.Params {
        return SearchStore.Params(fragment.viewModel.settings.query, 2)
    }
}
