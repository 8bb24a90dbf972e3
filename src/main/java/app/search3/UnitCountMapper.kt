package app.search3

import app.search.SearchResultsBase

object UnitCountMapper : (SearchResultsBase.UnitsOutput) -> Int {
    /**
     * Reduces an output to its unit count; an empty list gives 0.
     */
    override fun invoke(it: SearchResultsBase.UnitsOutput) = it.units.size
}
