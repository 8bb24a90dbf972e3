/*
 * Child fragment that lists unit search results inside a UnifiedSearchFragment parent. On view
 * creation it attaches the adapter, builds the empty and error views and a swipe-refresh retry
 * controller. It then merges the initial load, retry requests and query-setting changes into one
 * request stream. Each request is pushed to the parent's eventSubject. The parent also receives a
 * "UNITS" callback that feeds results and status back into this view. Without such a parent,
 * viewModel stays uninitialised and no requests are built.
 */
package app.search3

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.html.SwipeRefreshRetryController
import app.recorder.EmptyStateView
import app.search.SearchStore
import io.reactivex.rxjava3.kotlin.addTo
import app.rx2.SharedStream
import app.coursedetails.NestedScrollableFragment
import app.search.UnifiedSearchFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchResultsFragment : NestedScrollableFragment(R.layout.fragment_search_results) {
    private val bindingDelegate = viewBinding(SearchResultsBinder)
    private val binding by bindingDelegate

    /**
     * Held by the fragment rather than the view, so the adapter and its units survive view
     * destruction and are reattached in onViewCreated.
     */
    val adapter = SearchResultsAdapter(this)

    /**
     * Assigned only when the parent is a UnifiedSearchFragment. The request mappers read it, so
     * they must not run before this assignment.
     */
    lateinit var viewModel: SearchStore
    /**
     * Rebuilt on every onViewCreated; SearchOutputHandler reaches it through the fragment, so it
     * uses the controller of the current view.
     */
    lateinit var viewsHandler: SwipeRefreshRetryController

    override val recyclerView: RecyclerView get() = binding.recyclerView

    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout

    /**
     * Swaps the "UNITS" callback for a no-op, so output arriving after this view is gone no longer
     * reaches its views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? UnifiedSearchFragment)?.registerPendingCallback("UNITS") {}
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = adapter

        val noResultsViewBinder = EmptyStateView.create(
            binding.root,
            R.drawable.ic_info_no_results,
            getString(R.string.info_no_results),
        )

        val errorViewBinder = EmptyStateView.create(
            binding.root,
            R.drawable.ic_error_general,
            getString(R.string.error_network_title),
        )

        viewsHandler = SwipeRefreshRetryController(
            noResultsViewBinder,
            errorViewBinder,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            disposables,
        )

        (parentFragment as? UnifiedSearchFragment)?.let { parent ->
            adapter.itemClicks
                .hide()
                .subscribe { parent.onSearchItemEvent(it) }
                .addTo(disposables)
        }

        (parentFragment as? UnifiedSearchFragment)?.let { parent ->
            viewModel = parent.getViewModel<SearchStore>()

            // The first request uses the current query with 1, the same second argument that text
            // changes use.
            val initialLoads = SharedStream.just(SearchStore.Params(viewModel.settings.query, 1))

            // Each emission of the controller's stream becomes a request with 2 through
            // SearchQueryRequestMapper.
            val newLoads = viewsHandler.viewModel
                .map(SearchQueryRequestMapper(this))

            val textLoads = viewModel.settings.changes.map(SearchTextQueryMapper(this))

            // Merging the three sources gives the parent's eventSubject and the output handler the
            // same single stream of requests.
            val units = SharedStream.merge(initialLoads, newLoads, textLoads, null)

            units.subscribe(UnitClickHandler(parent)).addTo(disposables)

            // The parent keeps this handler under "UNITS" until onDestroyView replaces it with a
            // no-op.
            parent.registerPendingCallback("UNITS", SearchOutputHandler(this, units, disposables))
        }

    }
}
