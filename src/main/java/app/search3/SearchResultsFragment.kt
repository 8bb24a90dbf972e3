package app.search3

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.html.SwipeRefreshRetryController
import app.info.InfoView
import app.rx2.SharedStream
import app.coursedetails.NestedScrollableFragment
import app.search.SearchResultsBase
import app.search.UnifiedSearchFragment
import com.ixnolor.android.application.R
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel

class SearchResultsFragment : NestedScrollableFragment(R.layout.fragment_search_results) {
    private val bindingDelegate = viewBinding(SearchResultsBinder)
    private val binding by bindingDelegate

    /**
     * Created with the fragment, before any view exists, so it outlives view recreation.
     */
    val adapter = SearchResultsAdapter(this)

    lateinit var viewModel: SearchResultsBase
    lateinit var viewsHandler: SwipeRefreshRetryController

    override fun getRecyclerView(): RecyclerView = binding.recyclerView

    override fun getSwipeRefreshLayout(): SwipeRefreshLayout = binding.swipeRefreshLayout

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the streams below start, so the first results have a list to fill.
        getRecyclerView().adapter = adapter

        val noResultsViewBinder = InfoView.create(
            view = binding.root,
            drawableRes = R.drawable.ic_info_no_results,
            titleText = getString(R.string.info_no_results),
            type = 3,
        )

        val errorViewBinder = InfoView.create(
            view = binding.root,
            drawableRes = R.drawable.ic_error_general,
            titleText = getString(R.string.error_network_title),
            type = 2,
        )

        // Must be assigned before the parent block, which reads it for retry requests.
        viewsHandler = SwipeRefreshRetryController(
            noResultsViewBinder,
            errorViewBinder,
            binding.swipeRefreshLayout,
            getString(R.string.tap_to_retry),
            disposables,
        )

        (parentFragment as? UnifiedSearchFragment)?.let { parent ->
            x2.g_2.w(
                adapter.itemClicks
                    .u()
                    .x({ parent.onSearchItemEvent(it) }, ql.a_2.e, ql.a_2.c),
                disposables,
            )
        }

        (parentFragment as? UnifiedSearchFragment)?.let { parent ->
            viewModel = parent.getViewModel<SearchResultsBase>()

            // The first request goes out at once with the query already stored, tagged 1 like text
            // changes.
            val initialLoads = SharedStream.just(SearchResultsBase.SearchRequest(viewModel.storeState.query, 1))

            val newLoads = viewsHandler.getViewModel()
                .map(SearchQueryRequestMapper(this))

            val textLoads = viewModel.storeState.queryUpdates.map(SearchTextQueryMapper(this))

            // Requests from all three sources share one stream; each goes both to the parent and
            // to the output handler.
            val units = SharedStream.merge(initialLoads, newLoads, textLoads, null)

            x2.g_2.w(units.subscribe(UnitClickHandler(parent)), disposables)

            // The output handler is registered with the parent under "UNITS" and given the same
            // merged request stream.
            parent.registerPendingCallback("UNITS", SearchOutputHandler(this, units))
        }

        // Runs after setup; viewModel is only set when the parent is a UnifiedSearchFragment, and
        // reading it otherwise throws.
        onCreateCallback?.invoke(this)
    }
}
