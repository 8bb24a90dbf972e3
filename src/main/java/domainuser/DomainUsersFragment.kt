package domainuser

import admin.stats.StatusBarColorFragment
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.html.SwipeRefreshRetryController
import app.mapping.CallbackDispatcher
import app.mapping.MultiCallback
import app.mapping.ResultMapper
import app.mapping.ValueDispatcher
import app.pagination.AdapterDelegate
import app.pagination.InfiniteAdapter
import app.pagination.InfiniteScroller
import app.recorder.EmptyOrErrorView
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.FunctionWrapper
import app.rx2.SharedStream
import app.rx2.Unwrapper
import app.rx2.addTo
import app.rx2.defaultStreamScheduler
import app.rx2.shareStartingWith
import app.rx2.toStream
import app.training.stats.CourseRef
import attachment.ui.ActionClickListener
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDomainUsersBinding
import com.ixnolor.android.core.application.util.view.SearchBar
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import kotlin.jvm.internal.Ref
import org.koin.androidx.viewmodel.ext.android.viewModel
import stickyheader.StickyHeaderDecoration
import ul.f0
import java.util.Objects

internal class DomainUsersFragment : StatusBarColorFragment(R.layout.fragment_domain_users) {

    val binding: FragmentDomainUsersBinding by FragmentViewBindingDelegate(this, FragmentDomainUsersBinding::bind)

    val searchBar: SearchBar get() = binding.searchBar
    val usersRecyclerView: RecyclerView get() = binding.usersRecyclerView

    private val selectDomainUserSubject = gm.b_2<CourseRef>()
    private val viewModel: DomainUserViewModel by viewModel()
    private val lastUserId = gm.c_2<Int>(gm.c_2.c_3<Int>(16))
    internal lateinit var infiniteScroller: InfiniteScroller<CourseRef>
    internal lateinit var viewsHandler: SwipeRefreshRetryController
    internal lateinit var dataSource: AdapterDelegate<CourseRef>
    internal var refreshing: Boolean = false

    /**
     * Clears items, loading state and the page counter on pause so no stale page carries into the
     * next visit.
     */
    override fun onPause() {
        super.onPause()
        val adapter = infiniteScroller.adapter
        adapter.currentPage = 1
        adapter.clearItems()
        adapter.resetLoading()
        adapter.logger.debug("InfiniteAdapter -> CLEAR", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataSource = DomainUserAdapterDelegate(this)
        // The scroller's subscriptions go into disposables, so they end together with the
        // fragment's other subscriptions.
        infiniteScroller =
            InfiniteScroller(usersRecyclerView, dataSource, 50, disposables)

        val stickyHeaderDecoration = StickyHeaderDecoration(infiniteScroller.adapter, usersRecyclerView)
        // Any Throwable from adding the decoration is swallowed, and the list then shows without
        // sticky headers.
        try {
            usersRecyclerView.addItemDecoration(stickyHeaderDecoration)
        } catch (ignored: Throwable) {
        }

        var emptyViewBuilder = EmptyOrErrorView.builder

        // Empty and error views share one container; the controller below chooses which one is
        // shown.
        val emptyView = emptyViewBuilder.build(
            contentFrame = binding.emptyOrErrorViewContainer,
            icon = R.drawable.ic_info_no_content,
            text = getString(R.string.no_users_found)
        )
        val errorView = emptyViewBuilder.build(
            contentFrame = binding.emptyOrErrorViewContainer,
            icon = R.drawable.ic_error_general,
            text = getString(R.string.domain_users_network_error)
        )

        viewsHandler =
            SwipeRefreshRetryController(emptyView, errorView, binding.swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        binding.toolbar.leftButton.setOnClickListener(ActionClickListener(this, 1))

        // The flag starts true and is shared by both callbacks of the reset signal.
        val refreshFlag = Ref.BooleanRef()
        refreshFlag.element = true

        // Emits a single Unit once, gated by the refresh flag
        val resetSignal = vl.g_2(
            vl.m_2(vl.w_2(Unit), CallbackDispatcher(refreshFlag, 2)),
            ResultMapper(refreshFlag, 1)
        ).shareStartingWith(Unit)

        val retryClicks = viewsHandler.viewModel.doOnNext(RetryRefresher(this))
        // Starting with an empty term lets the first retry or reset zip at once instead of waiting
        // for typing.
        val searchTerms = searchBar.refreshTrigger.startWith("")
        // Retry clicks, resets and typed terms each yield a search term that restarts the list
        // load.
        val refreshTrigger = SharedStream.merge(
            retryClicks.zipWith(searchTerms, SearchTermSelector),
            resetSignal.zipWith(searchTerms, RefreshSearchTermSelector),
            searchBar.refreshTrigger,
            null
        )
        val input = DomainUserViewModel.Input(
            refreshTrigger = refreshTrigger,
            lastUserId = lastUserId,
            loadMoreSignal = infiniteScroller.adapter._requestModels.shareStartingWith(false),
            loadAction = infiniteScroller.adapter.actions,
            resetSignal = resetSignal,
            domainUserSelected = selectDomainUserSubject.toStream()
        )
        val model = viewModel

        val loadingCounter = CounterObservable()
        val moreLoadingCounter = CounterObservable()
        val errorSubject = ErrorSubject()
        val requestParams = RequestParamsProvider(input)
        val refreshLoader = RefreshUsersLoader(model, loadingCounter, errorSubject, requestParams)
        val moreLoader = MoreUsersLoader(model, moreLoadingCounter, requestParams)

        // switchMap drops an unfinished load when a newer term arrives, so stale results never
        // reach the list.
        val listUpdates = input.refreshTrigger.switchMap(refreshLoader).doOnNext(RefreshResultHandler(input))
        val lastUserIdStream = input.lastUserId.toStream()
        // Load-more needs both the last user id and the current term, hence the combine with
        // refreshTrigger.
        val lastUserIdWithRefresh = defaultStreamScheduler.apply(
            kl.d_2.c(
                lastUserIdStream.observable,
                input.refreshTrigger.observable,
                CallbackDispatcher(LastUserIdCombiner, 12)
            )
        )
        val loadMoreSignal = input.loadMoreSignal
        // Throws NullPointerException with "other is null" if the combined stream is null.
        Objects.requireNonNull(lastUserIdWithRefresh, "other is null")
        // Load-more starts as Idle; a new signal replaces any unfinished load-more request.
        val loadMoreUpdates = SharedStream(
            f0(loadMoreSignal.observable, MultiCallback(LoadMoreCombiner, 10), lastUserIdWithRefresh),
            loadMoreSignal.scheduler
        ).switchMap(LoadMoreSwitcher(moreLoader)).asObservable()
            .shareStartingWith(InfiniteAdapter.Action.Idle)
            .doOnNext(LoadMoreResultHandler(input))

        val itemCounts = listUpdates.map(ItemCountSelector)
        val loading = loadingCounter.shareStartingWith(false)
        val loadingMore = moreLoadingCounter.shareStartingWith(false)
        val loadingStates = defaultStreamScheduler.apply(
            kl.d_2.c(loading.observable, loadingMore.observable, CallbackDispatcher(BooleanAndNotFunction, 12))
        )
        val filteredStates = defaultStreamScheduler.apply(
            ul.j_2(loadingStates, FunctionWrapper(UnboxBooleanFunction, 1))
        )
        val mappedStates = defaultStreamScheduler.apply(
            ul.r_2(filteredStates, ValueDispatcher(ConsumeBooleanFunction, 16))
        )
        val refreshCommands = SharedStream(
            mappedStates.f(Unwrapper(EmitRefreshCommandFunction(input))),
            defaultStreamScheduler
        )

        // Reset requests are counted in loadingCounter too, so they drive the same loading
        // indicator as a refresh.
        val resetResults = input.resetSignal.switchMap(ResetRequester(model, loadingCounter))
        val selections = input.domainUserSelected.map(DomainUserSelectionHandler(model))
        val loadingState = loadingCounter.shareStartingWith(false)
        val errors = errorSubject.errorStream()

        // Each subscription is added to disposables; without a subscriber the doOnNext side
        // effects would never run.
        listUpdates.subscribeNext(ResetInfiniteScroller(this)).addTo(disposables)
        loadMoreUpdates.subscribeNext(IgnoreAdapterEvent).addTo(disposables)
        refreshCommands.subscribe().addTo(disposables)
        resetResults.subscribeNext(SearchingFlagSetter(this)).addTo(disposables)
        selections.subscribe().addTo(disposables)
        searchBar.subscribeLoading(loadingState, disposables)
        // itemCounts starts at 0 so the retry state has a count before the first load finishes.
        viewsHandler.bindRetryState(
            searchBar.refreshTrigger.map(SearchOptionsProvider), itemCounts.startWith(0), loadingState, errors
        )
    }
}
