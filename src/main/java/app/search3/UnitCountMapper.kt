/*
 * Reduces a search snapshot to its item count, which the retry controller receives.
 */
package app.search3

import app.search.SearchStore
import app.search.SearchResultsBase

object UnitCountMapper : (SearchStore.Snapshot) -> Int {
    override fun invoke(it: SearchStore.Snapshot) = it.items.size
}
