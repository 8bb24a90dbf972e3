/*
 * Returns the search params unchanged as a SheetBehaviorState, which compiles only because Params
 * is a subtype of it.
 */
package app.search3

import app.html.SheetBehaviorState
import app.search.SearchStore
import app.search.SearchResultsBase

object PassThroughMapper : (SearchStore.Params) -> SheetBehaviorState {
    override fun invoke(it: SearchStore.Params): SheetBehaviorState = it
}
