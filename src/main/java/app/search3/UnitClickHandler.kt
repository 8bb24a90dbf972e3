/*
 * Forwards each search request to the parent UnifiedSearchFragment by pushing it into that
 * fragment's eventSubject.
 */
package app.search3

import app.search.SearchStore
import app.search.UnifiedSearchFragment

class UnitClickHandler(
    private val fragment: UnifiedSearchFragment,
) : (SearchStore.Params) -> Unit {
    override fun invoke(it: SearchStore.Params) {
        fragment.eventSubject.onNext(it)
    }
}
