/*
 * Runs the search screen, switching between a recent-queries list and a tabbed results pager as
 * the query grows. In onViewCreated, typed queries from the search bar are merged with params
 * pushed through eventSubject, and the merged stream triggers the SearchStore loaders. Their
 * outputs are collected into one SearchStore.State, which is stored in uiState and then handed to
 * subscribers. Callers that need the state before onViewCreated has run queue a callback through
 * registerPendingCallback. That queue is drained once, right after the state is built.
 */
package app.search

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.OneShotPreDrawListener
import androidx.recyclerview.widget.LinearLayoutManager
import app.access.UnitAccessStatusHelper
import app.download.DownloadInfo
import app.search.items.SearchItem
import app.fileviewer.ViewerState
import app.screen.factories.FileDetailsScreen
import app.screen.factories.Route
import app.screen.factories.WeScreen
import model.Course
import navigation.BaseFragmentDescriptor
import app.rx2.activate
import app.rx2.withInitial
import io.reactivex.rxjava3.subjects.PublishSubject
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.tabs.TabConfig
import app.tabs.TabPagerAdapter
import app.tabs.TabPagerBinder
import app.ui.DialogHost
import app.ui2.BaseFragment
import app.ui2.HorizontalMarginRunnable
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.editorActionEvents
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentUnifiedSearchBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.kotlin.plusAssign
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Search screen with recent searches and a tab pager of result lists. */
class UnifiedSearchFragment :

    BaseFragment(R.layout.fragment_unified_search) {

    private val viewModel: SearchStore by viewModel()

    val binding by viewBinding(FragmentUnifiedSearchBinding::bind)

    // config
    val settings2: DownloadInfo by inject()
    val repository: UnitAccessStatusHelper by inject()
    val config: DialogHost by inject()

    /**
     * Stays null until onViewCreated builds the state, and registerPendingCallback checks it to
     * choose between running a callback and queuing it.
     */
    private var uiState: SearchStore.State? = null

    // ui
    var clearAllEnabled = false
    /**
     * Its itemClicks stream fills the search bar, and its clearClicks stream triggers listSize;
     * both are wired in onViewCreated.
     */
    val adapter = RecentQueriesAdapter(this)

    /** Tab items. */
    val tabItems by lazy {
        // The list is built lazily on first use in onViewCreated, because getString needs the
        // fragment attached to a context. Tabs keep the order courses, units, files.
        mutableListOf(
            TabConfig(getString(R.string.search_courses), CourseSearchFactory),
            TabConfig(getString(R.string.search_course_units), CourseUnitSearchFactory),
        ).apply {
            // the course files tab is left out when the flag is set
            if (!settings2.isFinishedFlag) {
                // When isFinishedFlag is false there are three tabs; when it is true only the
                // first two remain.
                add(TabConfig(getString(R.string.search_course_files), RecentSearchesFactory))
            }
        }
    }

    // rx
    @JvmField val recentSearchSubject = PublishSubject.create<SearchItem>()
    /**
     * Params pushed here reach the search loaders through eventStream, merged with the params
     * parsed from the search bar.
     */
    val eventSubject = PublishSubject.create<SearchStore.Params>()
    /**
     * hide() lets subscribers see only an Observable, so they cannot push into the subject.
     */
    private val eventStream = SharedObservables.shared(eventSubject.hide())

    /**
     * Runs [callback] with the current state, or keeps it under [key] until the state is built.
     */
    fun registerPendingCallback(key: String, callback: (SearchStore.State) -> Unit) {
        // The state is read once into a local, so the null check and the call both use the same
        // value.
        val state = uiState
        if (state != null) {
            callback(state)
            // This drops any callback queued earlier under the same key, so it cannot run a second
            // time when the queue is drained.
            pendingCallbacks.remove(key)
        } else {
            // A later callback with the same key replaces the queued one. For example, two
            // registrations under "a" before the view exists leave only the second.
            pendingCallbacks[key] = callback
        }
    }

    /** A course result tapped: the course's details. */
    fun navigateTo(course: Course) {
        viewModel.navigator.navigate(BaseFragmentDescriptor(Route.COURSE_DETAILS, WeScreen(course.id, course)))
    }

    /** A unit result tapped: its access is looked up (an open unit opens); a file result opens in the file viewer. */
    fun onSearchItemEvent(item: SearchItem) {
        // Any item that is not a file result is pushed into recentSearchSubject, which feeds
        // recentSearch in onViewCreated.
        val file = (item as? SearchItem.FileResult)?.file ?: return recentSearchSubject.onNext(item)
        // A file with no url or no name is ignored, and no screen opens.
        val url = file.url ?: return
        val name = file.name ?: return
        viewModel.navigator.navigate(BaseFragmentDescriptor(Route.UNIFIED_FILE_VIEWER, FileDetailsScreen(ViewerState.FileSource(url, name))))
    }

    /** Callbacks waiting for the state. */
    private val pendingCallbacks = mutableMapOf<String, (SearchStore.State) -> Unit>()

    /** Show recycler view if query is < 2 characters. */
    fun updateVisibility() {
        // Results need at least two characters. For example, "ab" shows the pager, while "a" or an
        // empty bar shows the recent queries.
        val isResults = binding.searchBar.getText().length >= 2
        binding.groupSearchResults.visibility = if (isResults) View.VISIBLE else View.GONE
        // The results pager is hidden too, yet stays laid out: its pages, made at once, search each query typed.
        binding.viewPager.visibility = if (isResults) View.VISIBLE else View.INVISIBLE
        if (isResults) {
            binding.recyclerView.visibility = View.GONE
            binding.viewClearAll.visibility = View.GONE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            // The clear-all row appears only when the recent list is showing and clearAllEnabled
            // is set.
            binding.viewClearAll.visibility = if (clearAllEnabled) View.VISIBLE else View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // The stored query is restored before updateVisibility, so the visibility is chosen from
        // the restored text.
        binding.searchBar.setText(viewModel.settings.query)
        updateVisibility()
    }

    /**
     * The spinner needs both flags. Loading with an empty bar gives setLoading(false).
     */
    fun updateLoading(loading: Boolean) =
        binding.searchBar.setLoading(loading && binding.searchBar.getText().isNotEmpty())

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // recycler view
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        applyPaddingWhenLaidOut(recyclerView, null)

        val tabLayout = binding.tabLayout
        // The listener fires once, before the tab layout's first draw, when its size is known.
        OneShotPreDrawListener.add(tabLayout, HorizontalMarginRunnable(tabLayout, this, tabLayout))
        applyPaddingWhenLaidOut(binding.searchBar, null)
        applyPaddingWhenLaidOut(binding.viewClearAll, null)
        applyPaddingWhenLaidOut(binding.viewClearAll, binding.viewClearAll.parent as? View)

        // Pager
        TabPagerBinder.attach(
            binding.viewPager,
            TabPagerAdapter(this, tabItems),
            binding.tabLayout,
            R.style.IxnoLorTheme2_UnitsTheme_Tabs_Text,
        )

        // disposables
        disposables += SharedObservables.shared(adapter.itemClicks.hide()).subscribe(SearchTextObserver(this))

        // input handlers
        binding.searchBar.editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        val editText = binding.searchBar.editText
        // Only events that ImeSearchKeyFilter accepts are emitted, and each one hides the keyboard
        // and moves focus away from the bar.
        disposables += SharedObservables.shared(editText.editorActionEvents(ImeSearchKeyFilter))
            .subscribe(FocusSearchHandler(this))

        // input parsers
        val params = binding.searchBar.refreshTrigger
            .map(SearchQueryMapper(this))
            .doOnNext(ParamsVisibilityHandler(this))

        // event sources
        val eventPub = SharedObservables.shared(recentSearchSubject)
        // Both typed queries and pushed params trigger searchCount and itemCount below.
        val eventSub = SharedStream.merge(params, eventStream, null, null)
        // Clear clicks in the recent list trigger listSize, and the header clear button triggers
        // emptyState.
        val textEvent = SharedObservables.shared(adapter.clearClicks.hide())
        val clearEvent = SharedObservables.shared(binding.buttonRecentSearchesClear.clicks())

        // The empty snapshot gives subscribers a value before the first search finishes.
        val searchCount = SharedObservables.sharedState(
            viewModel.searchCount.bindTrigger(eventSub),
            SearchStore.Snapshot(emptyList(), emptyList()),
        )
        viewModel.pendingParams?.let { searchCount.withInitial(it) }
        val itemCount = SharedObservables.sharedState(viewModel.itemCount.bindTrigger(eventSub), emptyList())
        viewModel.pendingFilters?.let { itemCount.withInitial(it) }
        val listSize = SharedObservables.shared(viewModel.listSize.bindTrigger(textEvent))
        val emptyState = SharedObservables.shared(viewModel.emptyState.bindTrigger(clearEvent))
        // Along with this, tabCounts below is triggered by a one-time Unit at start, by each
        // search param, and by listSize and emptyState results, so tab counts load before any
        // input.
        val unitStatus = SharedObservables.shared(viewModel.unitStatus)

        // state output
        val tabs = SharedObservables.sharedState(
            viewModel.tabCounts.bindTrigger(
                SharedStream.mergeAll(
                    listOf(
                        SharedStream.just(Unit),
                        eventSub.map(CourseSearchFactoryMapper),
                        unitStatus,
                        listSize.map(UnitCountSelector),
                        emptyState.map(EmptyCountSelector),
                    )
                )
            ),
            emptyList(),
        )

        // Banner state
        val banner = SharedStream.combineLatest(
            viewModel.tabCounts.isLoading,
            viewModel.searchCount.isLoading,
            viewModel.itemCount.isLoading,
            SearchStateSelector,
        )

        // Items that pass the filter are each expanded into a stream, whose results
        // UnitStatusDialogHandler receives.
        val recentSearch = eventPub.filter(SearchStoreMapper(viewModel))
            .flatMap(SearchItemMapper(viewModel))

        // State output
        val state = SearchStore.State(
            searchCount,
            viewModel.searchCount.errorSubject,
            viewModel.searchCount.isLoading,
            itemCount,
            viewModel.itemCount.errorSubject,
            viewModel.itemCount.isLoading,
            tabs,
            listSize,
            emptyState,
            recentSearch,
            banner,
        )

        // From here on, registerPendingCallback runs callbacks at once instead of queuing them.
        uiState = state

        // These subscriptions join disposables together with every other subscription made here.
        disposables += state.emptyState.activate()
        disposables += state.listSize.activate()

        // combineLatest emits only after every source has a value, so each count starts at 0 to
        // let TabCountsUpdateRef run before any search completes.
        disposables += SharedStream.combineLatest(
            state.searchCount.map(SearchCountSelector).withInitial(0),
            state.searchCount.map(ItemCountSelector).withInitial(0),
            state.itemCount.map(ListSizeSelector).withInitial(0),
            TabCountsUpdateRef(this),
        ).activate()

        disposables += state.tabCounts.subscribe(RecentSearchesLoader(this))
        disposables += state.banner.subscribe(EmptyStateHandler(this))
        disposables += state.recentSearch.subscribe(UnitStatusDialogHandler(this))

        // Run callbacks registered before the state existed
        pendingCallbacks.iterator().forEach {
            // Queued callbacks run in the map's insertion order, each with the same state.
            it.value.invoke(state)
        }
        // Clearing after the loop keeps the drained callbacks from running again.
        pendingCallbacks.clear()
    }
}
