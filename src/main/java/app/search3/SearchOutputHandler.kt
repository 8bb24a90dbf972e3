/*
 * Callback run with each search output state. It subscribes UnitsUpdateHandler to searchCount so
 * snapshots refill the adapter. It then hands the fragment's retry controller the request stream,
 * the item count of each snapshot, and the loading and error streams. Every invoke adds another
 * searchCount subscription to the fragment's disposables.
 */
package app.search3

import app.rx2.SharedStream
import app.html.SheetBehaviorState
import app.search.SearchStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class SearchOutputHandler(
    private val fragment: SearchResultsFragment,
    private val units: Observable<SearchStore.Params>,
    private val disposables: CompositeDisposable,
) : (SearchStore.State) -> Unit {
    override fun invoke(output: SearchStore.State) {
        output.searchCount.subscribe(UnitsUpdateHandler(fragment)).addTo(disposables)

        fragment.run {
            viewsHandler.bindRetryState(
                SharedStream(units.map(PassThroughMapper)),
                SharedStream(output.searchCount.map(UnitCountMapper)),
                output.searchLoading,
                output.searchErrors,
            )
        }
    }
}
