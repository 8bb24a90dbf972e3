package app.search3

import app.search.SearchResultsBase

/**
 * Identity mapping: returns the same request it receives.
 */
object PassThroughMapper : (SearchResultsBase.SearchRequest) -> SearchResultsBase.SearchRequest {
    override fun invoke(it: SearchResultsBase.SearchRequest) = it
}
