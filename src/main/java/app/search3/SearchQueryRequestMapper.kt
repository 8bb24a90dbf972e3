package app.search3

import app.search.SearchResultsBase

class SearchQueryRequestMapper(
    private val fragment: SearchResultsFragment,
) : (Unit) -> SearchResultsBase.SearchRequest {
    override fun invoke(it: Unit): SearchResultsBase.SearchRequest {
        // The input is ignored; the stored query is always used, tagged 2.
        return SearchResultsBase.SearchRequest(fragment.viewModel.storeState.query, 2)
    }
}
