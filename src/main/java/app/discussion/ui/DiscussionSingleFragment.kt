/*
 * Shows one discussion's replies in a list, with pull-to-refresh, a sort menu and a bottom-sheet
 * post menu offering edit, delete and cancel. onViewCreated joins the views and the view model
 * into reactive streams. Initial, retry, sort, delete, load-more and reply-selection requests
 * merge into one stream that feeds the view model's posts pipe, and its results set the title and
 * the list. Field subjects turn callbacks from the adapter and sheet buttons into stream events,
 * and every subscription is added to disposables. The sort-menu flag and the sheet state are kept
 * in viewModel.state: onPause saves the sheet state and onResume reopens the sheet if it was
 * expanded.
 */
package app.discussion.ui

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.discussion3.DiscussionAdapter
import app.discussion3.ForumPost
import app.discussion3.ReplyItem
import app.html.SwipeRefreshRetryController
import app.mapping.CallbackDispatcher
import app.recorder.EmptyStateView
import app.rx2.SharedStream
import app.rx2.StreamTransformer
import app.rx2.launch
import app.rx2.observe
import app.rx2.onEach
import app.rx2.toStream
import app.rx2.toStreamWith
import app.sheet.SheetViewContent
import app.ui.BottomSheet
import app.ui.BottomSheet.BottomSheetFactory
import app.ui.BottomSheet.BottomSheetState
import app.ui.applyMenuVisibility
import app.ui2.BaseFragment
import app.util.optional.Nullable
import com.jakewharton.rxbinding4.view.clicks
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionSingleBinding
import com.ixnolor.android.application.databinding.LayoutPostMenuBinding
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The subjects are fields rather than locals, so the sheet's button lambdas and the adapter's
 * click handler can push into streams that are built later in onViewCreated.
 */
class DiscussionSingleFragment :
    BaseFragment(R.layout.fragment_discussion_single) {

    companion object

    val binding: FragmentDiscussionSingleBinding by viewBinding(FragmentDiscussionSingleBinding::bind)
    internal val viewModel: DiscussionViewModel by viewModel()
    lateinit var viewsHandler: SwipeRefreshRetryController
    internal val repliesAdapter: DiscussionAdapter by lazy { DiscussionAdapter() }
    internal var stateSubject: BehaviorSubject<RecipientFlags> = BehaviorSubject.createDefault(RecipientFlags(null))
    /**
     * As a BehaviorSubject it replays its last tap to each new subscriber, which is why the edit
     * chain clears the picked post after using it.
     */
    internal val editDiscussionSubject = BehaviorSubject.create<Unit>()
    internal val deleteDiscussionSubject = BehaviorSubject.create<Unit>()

    /**
     * Starts with an empty Nullable, which the HasValueFilter on likeUpdates drops, so only real
     * taps reach likeSaves.
     */
    @JvmField var likeUpdatedSubject: BehaviorSubject<Nullable<ReplyItem>> = BehaviorSubject.createDefault(Nullable(null))

    private val bottomSheetFactory: BottomSheetFactory by inject()
    /**
     * Null until showPostMenu first runs, and replaced on each call; the sheet lambdas read this
     * field at click time, so they act on the newest sheet.
     */
    internal var bottomSheet: BottomSheet? = null

    val toolbar: ToolbarTop
        get() = binding.toolbarTop

    /**
     * Checks run in order: an open sort menu closes first, then a showing sheet, and only then the
     * base behaviour; every path returns true.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.sortMenuOpen) {
            toggleSortOrder()
            return true
        }
        if (bottomSheet?.isShowing() == true) {
            bottomSheet?.tryDismiss()
            return true
        }
        super.onBackPressed()
        return true
    }

    // Updates the view model's current request in place and returns it.
    fun updateRequest(
        refresh: Boolean,
        append: Boolean,
        sort: DiscussionViewModel.SortOrder
    ): DiscussionViewModel.RefreshParams {
        // Refresh goes to reload and append goes to triggeredByUser, so the parameter names and
        // the field names differ.
        val request = viewModel.state.refreshParams
        request.reload = refresh
        request.triggeredByUser = append
        request.sort = sort
        return request
    }

    fun setMenuVisible(animated: Boolean) {
        // Passed false from onViewCreated, so the saved flag is applied without animation, and
        // true from toggleSortOrder.
        binding.menuSortPosts.container.applyMenuVisibility(binding.overlaySort, viewModel.state.sortMenuOpen, animated)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // viewsHandler is lateinit and is set in onViewCreated, so this needs onViewCreated to
        // have run; otherwise Kotlin throws UninitializedPropertyAccessException.
        viewsHandler.stopRefreshing()
    }

    override fun onPause() {
        // Saved before super.onPause; it is null when no sheet was ever created.
        viewModel.state.postMenuState = bottomSheet?.getCurrentState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Only an expanded sheet is shown again, and the saved state is then cleared so a later
        // resume does not reopen it.
        if (viewModel.state.postMenuState?.expanded == true) {
            showPostMenu(viewModel.state.postMenuState)
            viewModel.state.postMenuState = null
        }
    }

    fun showPostMenu(state: BottomSheetState?) {
        val factory = bottomSheetFactory

        // Edit and delete pass their subject emit to tryDismiss as a block instead of emitting
        // directly; cancel only dismisses.
        val onEdit: () -> Unit = {
            bottomSheet?.tryDismiss { editDiscussionSubject.onNext(Unit) }
        }

        val onDelete: () -> Unit = {
            bottomSheet?.tryDismiss { deleteDiscussionSubject.onNext(Unit) }
        }

        val onCancel: () -> Unit = {
            bottomSheet?.tryDismiss()
        }

        val menuBinding = LayoutPostMenuBinding.inflate(layoutInflater)
        val sheet = menuBinding.root

        applyPaddingWhenLaidOut(sheet)

        menuBinding.buttonEdit.setOnClickListener { onEdit() }

        menuBinding.buttonDelete.setOnClickListener { onDelete() }

        menuBinding.buttonCancel.setOnClickListener { onCancel() }

        // The state is a saved one when called from onResume and null when opened from the toolbar
        // button.
        bottomSheet = factory.create(
            SheetViewContent(sheet),
            lifecycle = null,
            bottomSheetBackground = ContextCompat.getDrawable(binding.root.context, android.R.color.transparent)!!,
            overlayOpacity = 0f,
            headlineModel = null,
            state = state
        )
    }

    fun toggleSortOrder() {
        viewModel.state.sortMenuOpen = !viewModel.state.sortMenuOpen
        setMenuVisible(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The container starts hidden, and setMenuVisible(false) below then applies the saved open
        // flag.
        binding.menuSortPosts.container.visibility = View.GONE

        val errorView = EmptyStateView.create(
            binding.root, R.drawable.ic_error_general,
            message = getString(R.string.discussion_replies_network_error)
        )

        // Created here and sharing the fragment's disposables; onDestroyView depends on this
        // assignment.
        this.viewsHandler = SwipeRefreshRetryController(
            retryView = errorView,
            refreshLayout = binding.swipeRefreshLayout,
            defaultRetryLiteral = getString(R.string.tap_to_retry),
            disposable = disposables
        )

        setMenuVisible(false)

        val recyclerView = binding.repliesRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = repliesAdapter
        applyPaddingWhenLaidOut(recyclerView, null)

        // A reply tap toggles the like on that item's view model, rebinds it when a binder is set,
        // and sends the item to likeUpdatedSubject, which feeds likeSaves.
        repliesAdapter.itemClicks.hide().subscribe { it.viewModel.toggleLike(); it.binder?.invoke(it); likeUpdatedSubject.onNext(Nullable(it)) }
            .addTo(disposables)

        val adapter = repliesAdapter
        // The 20 ms debounce merges quick taps: two taps 10 ms apart give one toggle, so one
        // gesture cannot open and then close the menu.
        adapter.sortClicks
            .debounce(20L, TimeUnit.MILLISECONDS, adapter.userProvider.computation())
            // the debounced tap opens or closes the menu's views, on the main thread
            .observeOn(adapter.userProvider.main())
            .hide()
            .subscribe { toggleSortOrder() }
            .addTo(disposables)

        // The toolbar opens a fresh sheet (null state), an overlay tap closes the sort menu, and
        // the left button runs the same steps as system back.
        toolbar.rightButton.setOnClickListener { showPostMenu(null) }
        binding.overlaySort.setOnClickListener { toggleSortOrder() }
        toolbar.leftButton.setOnClickListener { onBackPressed() }

        val transformer = StreamTransformer
        val initialRequestMapper = FirstAppearanceHandler(this)
        // A single Unit, mapped through FirstAppearanceHandler, supplies the first request.
        val initialRequests = SharedStream(
            transformer.transform(Observable.just(Unit).toFlowable(BackpressureStrategy.LATEST))
                .map { initialRequestMapper(it) },
            transformer
        )
        val retryRequests = viewsHandler.retrySubject.map(ReloadRepliesHandler(this))
        val sortRecentClicks = binding.menuSortPosts.sortRecentButton.clicks()
            .map { DiscussionViewModel.SortOrder.Recent }
        val sortMostLikesClicks = binding.menuSortPosts.sortMostLikesButton.clicks()
        val sortOrderClicks = Observable.merge(
            sortRecentClicks,
            sortMostLikesClicks.map { DiscussionViewModel.SortOrder.MostLikes }
        )
        // The sort stream is seeded with the stored request's current sort, so it emits once right
        // away; each merged request then goes through RefreshParamsConsumer.
        val requests = SharedStream.mergeAll(
            listOf(
                initialRequests,
                retryRequests,
                sortOrderClicks.map { updateRequest(false, false, it) }
                    .toStreamWith(updateRequest(false, false, viewModel.state.refreshParams.sort))
            )
        ).onEach(RefreshParamsConsumer(this))

        val likeUpdates = likeUpdatedSubject.toStreamWith(Nullable(null))
            .filter(HasValueFilter)
            .map(LikeUpdateUnwrapper)
        val editClicks = editDiscussionSubject.toStream()
        val deleteClicks = deleteDiscussionSubject.toStream()
        val commentTriggerClicks = binding.commentTriggerEditText.clicks().toStream()
        val replyClicks = repliesAdapter.replyClicks.hide().toStream()
        val menuActions = Observable.merge(deleteDiscussionSubject, editDiscussionSubject)
            .map { Nullable<ForumPost>(null) }
        // Menu taps from the adapter are wrapped; the stream starts empty, and empty values are
        // removed later by the HasValueFilter on postEvents.
        val contentEvents = Observable.merge(
            repliesAdapter.menuClicks.hide().map { Nullable(it) },
            menuActions
        ).toStreamWith(Nullable(null))

        val model = viewModel
        // Logs the screen together with the discussion id, or "-" when no discussion is set yet.
        model.crashLog.trackError("SCREEN: Single discussion (id ${model.state.discussion?.discussionId ?: "-"})")
        model.router.observeResult(DiscussionViewModel.detailTag, SubjectForwarder(model))
        model.router.observeResult(DiscussionViewModel.listTag, ReplyCountSignal(model))
        val defaultSort = DiscussionViewModel.SortOrder.Recent
        // A single shared request: no reload, not user-triggered, Recent. It is reused by the
        // refresh, delete, load-more and reply streams, and it is a different object from
        // viewModel.state.refreshParams.
        val defaultRequest = DiscussionViewModel.RefreshParams(false, false, defaultSort)
        val refreshRequests = model.retrySignal.map { defaultRequest }.toStreamWith(defaultRequest)
        // HasValuePredicate keeps only present values, so ValueUnwrapper's non-null assertion
        // holds for every item that reaches it.
        val deleteTargets = deleteClicks.map(DiscussionFlowMapper(model))
            .filter(HasValuePredicate)
            .map(ValueUnwrapper)
        // The deletions stream feeds two paths: deleteRequests maps success to a reload, and
        // deleteResults maps the outcome.
        val deletions = model.repliesPipe.bindTrigger(deleteTargets).toStream()
            .onEach(DeleteCompletedHandler(model))
        val deleteRequests = deletions.map(PostSuccessHandler(model, defaultRequest))
        val reloadRequests = model.loadMoreSignal.map { defaultRequest }.toStreamWith(defaultRequest)
        // A post sent from the edit screen (the id that SubjectForwarder keeps) reloads the replies and scrolls to it.
        val replyRequests = model.selectedReplyIdSubject.map(CallbackDispatcher(defaultRequest, 7) as Function<Int, DiscussionViewModel.RefreshParams>)
        // Every request source ends here; SortChangeHandler sees each request before the posts
        // pipe receives it.
        val allRequests = SharedStream.merge(requests, refreshRequests, deleteRequests, SharedStream.merge(reloadRequests, replyRequests))
            .onEach(SortChangeHandler(model))
        val replies = model.postsPipe.bindTrigger(allRequests).toStreamWith(emptyList())
        // Each liked reply is flat-mapped into its own save through PostDeleteRequestHandler.
        val likeSaves = likeUpdates.flatMap(PostDeleteRequestHandler(model))
        // An edit tap goes ahead only when StateToPairMapper yields a pair whose two values are
        // both present.
        val edits = editClicks.map(StateToPairMapper(model))
            .filter(BothValuesPresentCheck)
            .onEach(ReplyEditRequestHandler(model))
            // the post handed to the edit screen is no longer picked, so the edit click that the subject keeps for the
            // next view opens nothing
            .onEach { ClearPostToEditHandler(model)(Unit) }
        val deleteResults = deletions.map(DeleteResultMapper)

        // Flag shared between the summary filter and the summary loader.
        val firstRequest = Ref.BooleanRef()
        // Starts true. RefreshFilter and RefreshAction hold the same Ref, so a change made by one
        // is seen by the other.
        firstRequest.element = true
        // RecipientFlags(null) is emitted first, ahead of any loaded result.
        val summaries = SharedStream.merge(
            SharedStream.just(RecipientFlags(null)),
            requests.filter(RefreshFilter(firstRequest)).switchMap(RefreshAction(firstRequest, model)),
            null,
            null
        )
        val sortOrders = model.sortSubject.toStreamWith(defaultSort)
        val replyNavigation = SharedStream.merge(
            commentTriggerClicks.map(LoadedItemsMapper(model))
                .filter(HasValueFilter)
                .map(ReplyItemViewModelSelector),
            replyClicks,
            null,
            null
        ).map(CommentEventLambda(model))
        // Adapter menu taps and the view model's comment events are merged, unwrapped, recorded as
        // the selected post, and then mapped by EditableCheckMapper.
        val postEvents = SharedStream.merge(
            contentEvents,
            model.commentEvents.map { Nullable(it) }.toStream(),
            null,
            null
        ).filter(HasValueFilter)
            .onEach(SelectedPostUpdater(model))
            .map(EditableCheckMapper)
        // Both pipes' loading flags are combined through BooleanOrCombiner into the single loading
        // input for viewsHandler.
        val loading = SharedStream.combineLatest(
            model.postsPipe.isLoading,
            model.repliesPipe.isLoading,
            BooleanOrCombiner
        )
        val errors = SharedStream.merge(model.postsPipe.errorSubject, model.repliesPipe.errorSubject, null, null)

        // observe and launch subscriptions are all added to disposables, so they end together with
        // it.
        replies.onEach(TitleUpdater(this)).observe(ReplyListUpdateHandler(this)).addTo(disposables)
        likeSaves.launch().addTo(disposables)
        edits.launch().addTo(disposables)
        deleteResults.launch().addTo(disposables)
        summaries.observe(PermissionsResultHandler(this)).addTo(disposables)
        sortOrders.observe(SortMenuUpdater(this)).addTo(disposables)
        replyNavigation.launch().addTo(disposables)
        postEvents.observe(LoadingStateHandler(this)).addTo(disposables)

        // viewsHandler receives requests, reply counts, loading and errors, which it uses for the
        // refresh spinner and the retry view.
        viewsHandler.bindRetryState(
            requests.map(RefreshParamsIdentity).toStream(),
            replies.map(ListSizeMapper).toStream(),
            loading,
            errors
        )
    }

    /** The sort menu's re-sort: the view model's request, updated in place (see [updateRequest]). */
    fun updateSort(
        refresh: Boolean,
        append: Boolean,
        sort: DiscussionViewModel.SortOrder
    ): DiscussionViewModel.RefreshParams = updateRequest(refresh, append, sort)

    /** Leaves the discussion without the sort-menu and sheet steps of onBackPressed (the merged click steps' close). */
    fun close() {
        super.onBackPressed()
    }
}
