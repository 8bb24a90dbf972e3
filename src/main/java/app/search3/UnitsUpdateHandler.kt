package app.search3

import app.search.SearchResultsBase

class UnitsUpdateHandler(
    private val fragment: SearchResultsFragment,
) : (SearchResultsBase.UnitsOutput) -> Unit {
    override fun invoke(it: SearchResultsBase.UnitsOutput) {
        fragment.adapter.run {
            units = it.units
            // The whole list is replaced, so every visible row is rebound.
            notifyDataSetChanged()
        }
    }
}
