/*
 * Shows file search results inside a UnifiedSearchFragment parent, which owns the SearchStore and
 * receives both search requests and item clicks from this fragment. On view creation it merges an
 * initial request, retry taps and query changes into one stream of SearchStore.Params and pushes
 * it to the parent's eventSubject. It then registers a "FILES" callback. When the parent supplies
 * output, result lists feed the adapter, and the retry controller gets the request, count, loading
 * and error streams to switch between the list, empty and error views.
 */
package searchresults

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnolor.android.application.R
import binding.FragmentSearchResultsBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import app.html.SwipeRefreshRetryController
import app.search.SearchResultsBase
import app.search.SearchStore
import app.search.UnifiedSearchFragment
import app.recorder.EmptyStateView
import app.html.SheetBehaviorState
import io.reactivex.rxjava3.kotlin.addTo
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.rx2.SharedStream

class SearchResultsFragment :
    SearchResultsBase(R.layout.fragment_search_results) {
    private val bindingDelegate = viewBinding(FragmentSearchResultsBinding::bind)
    /**
     * This reads through the view binding, so it and swipeRefreshLayout can only be used between
     * onViewCreated and onDestroyView.
     */
    override val recyclerView: RecyclerView get() = binding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout get() = binding.swipeRefreshLayout
    private val binding: FragmentSearchResultsBinding by bindingDelegate
    lateinit var viewsHandler: SwipeRefreshRetryController
    lateinit var viewModel: SearchStore

    private val resultsAdapter = SearchResultsAdapter(this)

    override fun onDestroyView() {
        super.onDestroyView()
        (parentFragment as? UnifiedSearchFragment)?.registerPendingCallback("FILES", {})
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.adapter = resultsAdapter
        val infoView = EmptyStateView.create(
            binding.root,
            R.drawable.ic_info_no_results,
            getString(R.string.info_no_results)
        )
        val errorView = EmptyStateView.create(
            binding.root,
            R.drawable.ic_error_general,
            getString(R.string.error_network_title)
        )
        // Built before the request streams below, which read its viewModel for retry taps.
        viewsHandler =
            SwipeRefreshRetryController(infoView, errorView, swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        (parentFragment as? UnifiedSearchFragment)?.let { parentFragment ->
            resultsAdapter.clicks.hide().subscribe { parentFragment.onSearchItemEvent(it) }.addTo(disposables)
        }

        (parentFragment as? UnifiedSearchFragment)?.let { parentFragment ->
            viewModel = parentFragment.getViewModel()
            // If the parent is not a UnifiedSearchFragment, this block is skipped and viewModel
            // stays uninitialized.
            val searchStore = viewModel

            val initialRequest =
                SharedStream.just(SearchStore.Params(searchStore.settings.query, 1))
            val retryRequests =
                viewsHandler.viewModel
                     .map {
                         // The query is read when the retry fires, so a retry uses the current
                         // query and not the one from setup.
                         SearchStore.Params(viewModel.settings.query, 3)
                     }
            val requests = SharedStream.merge<SearchStore.Params>(
                initialRequest,
                retryRequests,
                searchStore.settings.changes
                     .map {
                        SearchStore.Params(viewModel.settings.query, 1)
                    },
                null)
            requests.subscribe { value ->
                parentFragment.eventSubject.onNext(value)
            }.addTo(disposables)

            parentFragment.registerPendingCallback("FILES") { output ->
                output.itemCount.subscribe {
                    resultsAdapter.results = it
                    // The whole list is replaced, so every visible row is rebound.
                    resultsAdapter.notifyDataSetChanged()
                }.addTo(disposables)
                viewsHandler.bindRetryState(
                    SharedStream(requests.map<SheetBehaviorState> { it }),
                    SharedStream(output.itemCount.map { it.size }),
                    output.itemLoading,
                    output.itemErrors
                )
            }
        }

    }
}
