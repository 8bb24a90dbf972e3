package app.search3

import app.search.SearchResultsBase

class SearchTextQueryMapper(
    private val fragment: SearchResultsFragment,
) : (String) -> SearchResultsBase.SearchRequest {
    override fun invoke(text: String): SearchResultsBase.SearchRequest {
        // The emitted text is ignored; the stored query is read instead, tagged 1.
        return SearchResultsBase.SearchRequest(fragment.viewModel.storeState.query, 1)
    }
}
