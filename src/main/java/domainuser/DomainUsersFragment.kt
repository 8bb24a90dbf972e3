/*
 * Builds a searchable, paged list of domain users. Retry taps, a one-time start signal and typed
 * search terms are merged into one refresh stream; the view model loads each term through
 * switchMap, and each result resets the list. Load-more requests are paired with the latest
 * last-user id and refresh term and loaded on their own counter. Two loading counters, the item
 * counts and an error stream drive the search bar's loading indicator and the empty, error and
 * retry views. All subscriptions go into the fragment's disposables, and onDestroyView reads the
 * lateinit scroller, so it needs onViewCreated to have run.
 */
package domainuser

import admin.stats.StatusBarColorFragment
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.html.SheetBehaviorState
import app.html.SwipeRefreshRetryController
import app.pagination.AdapterDelegate
import app.pagination.InfiniteAdapter
import app.pagination.InfiniteScroller
import app.recorder.EmptyStateView
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.rx2.addTo
import app.rx2.defaultStreamScheduler
import app.rx2.shareStartingWith
import app.rx2.startWith
import app.rx2.subscribeNext
import app.rx2.toStream
import app.training.stats.CourseRef
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDomainUsersBinding
import com.ixnolor.android.core.application.util.view.SearchBar
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.ReplaySubject
import stickyheader.StickyHeaderDecoration
import kotlin.jvm.internal.Ref

internal class DomainUsersFragment : StatusBarColorFragment(R.layout.fragment_domain_users) {

    /**
     * searchBar and usersRecyclerView read this binding on every access, so they work only while
     * the fragment's view exists.
     */
    val binding: FragmentDomainUsersBinding by FragmentViewBindingDelegate(this, FragmentDomainUsersBinding::bind)

    val searchBar: SearchBar get() = binding.searchBar
    val usersRecyclerView: RecyclerView get() = binding.usersRecyclerView

    internal val selectDomainUserSubject = PublishSubject.create<CourseRef>()
    private val viewModel: DomainUserViewModel by viewModel()
    /**
     * The 16 is only an initial buffer size: every id pushed is kept and replayed to each new
     * subscriber.
     */
    private val lastUserId = ReplaySubject.create<Int>(16)
    internal lateinit var infiniteScroller: InfiniteScroller<CourseRef>
    internal lateinit var viewsHandler: SwipeRefreshRetryController
    internal lateinit var dataSource: AdapterDelegate<CourseRef?>
    /**
     * Written by SearchingFlagSetter with each Boolean result of the permission check.
     */
    internal var refreshing: Boolean = false

    /**
     * Clears items, loading state and the page counter when the view goes so no stale page carries into the
     * next visit.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val adapter = infiniteScroller.adapter
        adapter.loadState = 1
        adapter.items.clear()
        // The items were cleared directly on the list, so the adapter has to be told, or it keeps
        // drawing the old rows.
        adapter.notifyDataSetChanged()
        adapter.logger.logDebug("InfiniteAdapter -> CLEAR", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataSource = DomainUserAdapterDelegate(this)
        infiniteScroller =
            InfiniteScroller(usersRecyclerView, dataSource, 50, disposables)

        val stickyHeaderDecoration = StickyHeaderDecoration(infiniteScroller.adapter, usersRecyclerView)
        // Any failure here is swallowed, and the list then has no sticky headers.
        try {
            usersRecyclerView.addItemDecoration(stickyHeaderDecoration)
        } catch (ignored: Throwable) {
        }

        val emptyView = EmptyStateView.create(
            container = binding.emptyOrErrorViewContainer,
            icon = R.drawable.ic_info_no_content,
            message = getString(R.string.no_users_found)
        )
        val errorView = EmptyStateView.create(
            container = binding.emptyOrErrorViewContainer,
            icon = R.drawable.ic_error_general,
            message = getString(R.string.domain_users_network_error)
        )

        viewsHandler =
            SwipeRefreshRetryController(emptyView, errorView, binding.swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        binding.toolbar.leftButton.setOnClickListener { viewModel.router.goBack() }

        // The lambdas below capture this flag and set it to false after the first Unit passes, so
        // the filter lets at most one Unit through.
        var refreshFlag = true

        // Emits a single Unit once, gated by the refresh flag
        val resetSignal = Observable.just(Unit)
            .filter { refreshFlag }
            .doOnNext { refreshFlag = false }
            .shareStartingWith(Unit)

        val retryClicks = viewsHandler.viewModel.doOnNext(RetryRefresher(this))
        // Starting with "" gives retries and the start signal a term before anything is typed.
        // Without it, withLatestFrom would drop a retry tap and zip would wait until a term
        // arrives.
        val searchTerms = searchBar.refreshTrigger.startWith("")
        // A retry repeats the latest term, the start signal pairs with the first term ("" at
        // launch), and each typed term refreshes directly.
        val refreshTrigger = SharedStream.merge(
            retryClicks.withLatestFrom(searchTerms, BiFunction(SearchTermSelector)),
            resetSignal.zipWith(searchTerms, RefreshSearchTermSelector),
            searchBar.refreshTrigger,
            null
        )
        val input = DomainUserViewModel.Input(
            refreshTrigger = refreshTrigger,
            lastUserId = lastUserId,
            requestRowsTrigger = infiniteScroller.adapter.loadMoreSignal.shareStartingWith(false),
            updateTableView = infiniteScroller.adapter.actions,
            permissionTrigger = resetSignal,
            domainUserSelected = selectDomainUserSubject.toStream()
        )
        val model = viewModel

        val loadingCounter = CounterObservable()
        val moreLoadingCounter = CounterObservable()
        val errorSubject = ErrorSubject()
        // Every page's first user becomes the last user id that the next page starts from.
        val requestParams = SelectUserFromCommandFunction(input)
        // Only refreshLoader is given errorSubject, so the errors shown here come from refresh
        // loads. Load-more progress is tracked on its own counter.
        val refreshLoader = SearchDomainUsersFunction(model, loadingCounter, errorSubject, requestParams)
        val moreLoader = RequestDomainUsersFunction(model, moreLoadingCounter, requestParams)

        // switchMap drops an unfinished load when a newer term arrives, so stale results never
        // reach the list.
        // Shared by its two subscribers, so each page reaches the list once, after its reset.
        val listUpdates = input.refreshTrigger.switchMap(refreshLoader).doOnNext(ForwardUpdateFunction(input)).share()
        val lastUserIdStream = input.lastUserId.toStream()
        // combineLatest emits only once both an id and a refresh term exist, so withLatestFrom
        // below drops any load-more request made before then.
        val lastUserIdWithRefresh = Observable.combineLatest(
            lastUserIdStream.observable,
            input.refreshTrigger.observable,
            BiFunction(MakePairFunction)
        ).observeOn(defaultStreamScheduler.scheduler)
        val loadMoreSignal = input.requestRowsTrigger
        // switchMap drops an unfinished page when another load-more request arrives. Each
        // resulting action is forwarded into the input as a side effect.
        val loadMoreUpdates = SharedStream(
            loadMoreSignal.observable.withLatestFrom(lastUserIdWithRefresh, BiFunction(PairPassThroughFunction)),
            loadMoreSignal.scheduler
        ).switchMap(CreateSourceFunction(moreLoader))
            .shareStartingWith(InfiniteAdapter.Action.Idle)
            .doOnNext(ForwardCommandFunction(input))

        // Each reload's user count. It is started at 0 below, so the controller has a count before
        // the first page arrives.
        val itemCounts = listUpdates.map(ItemCountSelector)
        val loading = loadingCounter.shareStartingWith(false)
        val loadingMore = moreLoadingCounter.shareStartingWith(false)
        // While only more rows load, the list shows its loader row.
        val loadingStates = Observable.combineLatest(loading.observable, loadingMore.observable, BiFunction(BooleanAndNotFunction))
        val filteredStates = loadingStates.filter(UnboxBooleanFunction)
        val mappedStates = filteredStates.map(ConsumeBooleanFunction)
        val refreshCommands = SharedStream(
            mappedStates.doOnNext(EmitRefreshCommandFunction(input)),
            defaultStreamScheduler
        )

        // permissionTrigger is resetSignal, so this check starts with the one-time start signal.
        val resetResults = input.permissionTrigger.switchMap(PermissionCheckFunction(model, loadingCounter))
        val selections = input.domainUserSelected.map(SelectDomainUserFunction(model))
        val loadingState = loadingCounter.shareStartingWith(false)
        val errors = errorSubject.errorStream()

        listUpdates.subscribeNext(ResetInfiniteScroller(this)).addTo(disposables)
        // Subscribing activates the chain; the actions reach the input through the doOnNext above.
        loadMoreUpdates.subscribeNext(IgnoreAdapterEvent).addTo(disposables)
        // Needed only so that EmitRefreshCommandFunction's side effect runs; without it no refresh
        // command is emitted.
        refreshCommands.subscribe().addTo(disposables)
        resetResults.subscribeNext(SearchingFlagSetter(this)).addTo(disposables)
        selections.subscribe().addTo(disposables)
        searchBar.subscribeLoading(loadingState, disposables)
        viewsHandler.bindRetryState(
            searchBar.refreshTrigger.map<SheetBehaviorState>(SearchOptionsProvider).toStream(), itemCounts.startWith(0).toStream(), loadingState, errors
        )
    }
}
