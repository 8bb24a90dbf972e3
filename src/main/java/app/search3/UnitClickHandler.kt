package app.search3

import app.search.SearchResultsBase
import app.search.UnifiedSearchFragment

class UnitClickHandler(
    private val fragment: UnifiedSearchFragment,
) : (SearchResultsBase.SearchRequest) -> Unit {
    /**
     * Passes every request to the parent's event subject unchanged.
     */
    override fun invoke(it: SearchResultsBase.SearchRequest) {
        fragment.eventSubject.b(it)
    }
}
