package app.search3

import app.rx2.SharedStream
import app.search.SearchResultsBase

class SearchOutputHandler(
    private val fragment: SearchResultsFragment,
    private val units: SharedStream<*, SearchResultsBase.SearchRequest>,
) : (SearchResultsBase.SearchOutput) -> Unit {
    override fun invoke(output: SearchResultsBase.SearchOutput) {
        // Each call adds a new subscription for this output's units to the fragment's disposables.
        x2.g_2.w(output.units.subscribe(UnitsUpdateHandler(fragment)), fragment.disposables)

        fragment.run {
            // Retry state is driven by requests, unit counts, view state and status together.
            viewsHandler.bindRetryState(
                units.map(PassThroughMapper),
                output.units.map(UnitCountMapper),
                output.viewState,
                output.status,
            )
        }
    }
}
