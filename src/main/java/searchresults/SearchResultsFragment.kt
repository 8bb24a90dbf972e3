package searchresults

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callbacks2.CallbackAdapter
import com.ixnolor.android.application.R
import binding.FragmentSearchResultsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import ql.a_2
import app.html.SwipeRefreshRetryController
import app.search.SearchResultsBase
import app.search.SearchStore
import app.search.UnifiedSearchFragment
import status.StatusView
import app.rx2.SharedStream

class SearchResultsFragment :
    SearchResultsBase(R.layout.fragment_search_results) {
    private val bindingDelegate = viewBinding(FragmentSearchResultsBinding::bind)
    /**
     * Both getters go through the view binding, so they only work between onViewCreated and
     * onDestroyView.
     */
    override val recyclerView: RecyclerView get() = binding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout
    private val binding: FragmentSearchResultsBinding by bindingDelegate
    lateinit var viewsHandler: SwipeRefreshRetryController
    lateinit var viewModel: SearchStore

    /**
     * Created with the fragment, not the view, so results survive view recreation until the next
     * emission.
     */
    private val resultsAdapter = SearchResultsAdapter(this)

    /**
     * Swaps the "FILES" callback for a no-op so the parent stops delivering results to views that
     * no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? UnifiedSearchFragment)?.registerPendingCallback("FILES", {})
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = resultsAdapter
        val infoView = StatusView.create(
            binding.root,
            R.drawable.ic_info_no_results,
            text = getString(R.string.info_no_results),
            type = 3
        )
        val errorView = StatusView.create(
            binding.root,
            R.drawable.ic_error_general,
            text = getString(R.string.error_network_title),
            type = 2
        )
        viewsHandler =
            SwipeRefreshRetryController(infoView, errorView, swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        (parentFragment as? UnifiedSearchFragment)?.let { parentFragment ->
            x2.g_2.w(
                resultsAdapter.clicks.u().x(
                    CallbackAdapter(parentFragment, 5),
                    a_2.e,
                    a_2.c
                ), disposables
            )
        }

        (parentFragment as? UnifiedSearchFragment)?.let { parentFragment ->
            viewModel = xq.a_2.a(parentFragment, null, SearchStore::class, null)
            val searchStore = viewModel

            // Sends one request for the query current at view creation.
            val initialRequest =
                SharedStream.just(SearchStore.Request(searchStore.queryState.current, 1))
            // Each retry tap reads the query at tap time and sends it with 3 instead of 1.
            val retryRequests =
                viewsHandler.getViewModel()
                     .map {
                         SearchStore.Request(viewModel.queryState.current, 3)
                     }
            // Initial, retry and query-change requests all flow into one stream. Every query
            // change sends a new request for the current query.
            val requests = SharedStream.merge<SearchStore.Request>(
                initialRequest,
                retryRequests,
                searchStore.queryState.changes
                     .map {
                        SearchStore.Request(viewModel.queryState.current, 1)
                    },
                null)
            x2.g_2.w(
                requests.subscribeNext { value ->
                    parentFragment.eventSubject.b(value)
                }, disposables
            )

            // Each emission replaces the whole list and redraws every row.
            parentFragment.registerPendingCallback("FILES") { output ->
                x2.g_2.w(
                    output.results.subscribeNext {
                        resultsAdapter.results = it
                        resultsAdapter.notifyDataSetChanged()
                    }, disposables
                )
                // The retry and status views follow the same request stream together with result
                // counts, load state and error state.
                viewsHandler.bindRetryState(
                    requests.map { it },
                    output.results.map { it.size },
                    output.loadState,
                    output.errorState
                )
            }
        }

        // Runs last, once the adapter, requests and callbacks are all in place.
        onViewCreatedListener?.invoke(this)
    }
}
