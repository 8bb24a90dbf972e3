/*
 * Shows the courses tab of a parent UnifiedSearchFragment. Search requests are sent up through the
 * parent's eventSubject, and results come back through the callback registered under "COURSES".
 * Requests come from three sources: the initial load, retry taps and query-setting changes. The
 * results feed the adapter and the swipe-refresh, empty and error states. The search wiring only
 * happens when the parent is a UnifiedSearchFragment; otherwise viewModel stays uninitialised.
 */
package app.search2

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import binding.FragmentSearchResultsBinding
import app.html.SwipeRefreshRetryController
import app.html.SheetBehaviorState
import app.recorder.EmptyStateView
import app.rx2.SharedStream
import app.search.SearchResultsBase
import app.search.SearchStore
import app.search.UnifiedSearchFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchResultsFragment : SearchResultsBase(R.layout.fragment_search_results) {

    private val binding by viewBinding(FragmentSearchResultsBinding::bind)

    override val recyclerView: RecyclerView
        get() = binding.recyclerView
    override val swipeRefreshLayout: SwipeRefreshLayout
        get() = binding.swipeRefreshLayout

    /**
     * Created with the fragment, not the view, so the same adapter is reattached each time the
     * view is recreated.
     */
    val adapter = SearchResultsAdapter(this)

    private lateinit var viewModel: SearchStore

    private lateinit var viewsHandler: SwipeRefreshRetryController

    override fun onDestroyView() {
        super.onDestroyView()
        val parentFragment = parentFragment as? UnifiedSearchFragment ?: return
        // Registers an empty callback under the same "COURSES" key used in onViewCreated.
        parentFragment.registerPendingCallback("COURSES") {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.adapter = adapter
        val noResults = EmptyStateView.create(binding.root,
            R.drawable.ic_info_no_results,
            message = getString(R.string.info_no_results))
        val error = EmptyStateView.create(binding.root,
            R.drawable.ic_error_general,
            message = getString(R.string.error_network_title))

        // The no-results and error views are handed to the controller, which also shows the
        // tap-to-retry text and adds its subscriptions to disposables.
        viewsHandler = SwipeRefreshRetryController(
            noResults,
            error,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            disposables)

        val parentFragment = parentFragment as? UnifiedSearchFragment

        parentFragment?.let { parent ->
            disposables.add(adapter.clickSubject.hide().subscribe {
                parent.navigateTo(it)
            })
        }

        if (parentFragment != null) {
            viewModel = parentFragment.getViewModel()

            // Each lambda reads viewModel.settings.query when it fires, so every request carries
            // the current query. The initial load and settings changes use 1, and retries from the
            // controller use 2.
            val onCreate = SharedStream.just(SearchStore.Params(viewModel.settings.query, 1))
            val unifiedRetry = viewsHandler.viewModel.map { SearchStore.Params(viewModel.settings.query, 2) }
            val parentRetry = viewModel.settings.changes.map {
                SearchStore.Params(viewModel.settings.query, 1)
            }

            val commands = SharedStream.merge<SearchStore.Params>( onCreate, unifiedRetry, parentRetry, null)

            // Every request from the merged stream is forwarded to the parent, which runs the
            // search.
            disposables.add(commands.subscribe { parentFragment.eventSubject.onNext(it) })

            parentFragment.registerPendingCallback("COURSES") { output ->
                disposables.add(output.searchCount.subscribe({
                    // The whole list is replaced and fully refreshed; stable ids keep row
                    // identity.
                    adapter.courses = it.results
                    adapter.notifyDataSetChanged()
                }))

                // The controller receives the requests, the result counts (0 drives the no-results
                // view), and the loading and error streams.
                viewsHandler.bindRetryState(SharedStream(commands.map<SheetBehaviorState> { it }), SharedStream(output.searchCount.map { it.results.size }), output.searchLoading, output.searchErrors)
            }
        }

    }
}
