/*
 * Replaces the adapter's units with each snapshot's items and redraws the whole list; stable ids
 * let rows match by unit id.
 */
package app.search3

import app.search.SearchStore

class UnitsUpdateHandler(
    private val fragment: SearchResultsFragment,
) : (SearchStore.Snapshot) -> Unit {
    override fun invoke(it: SearchStore.Snapshot) {
        fragment.adapter.run {
            units = it.items
            notifyDataSetChanged()
        }
    }
}
