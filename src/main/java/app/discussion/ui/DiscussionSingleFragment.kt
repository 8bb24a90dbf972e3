package app.discussion.ui

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.discussion3.DiscussionAdapter
import app.html.SheetBehaviorState
import app.html.SwipeRefreshRetryController
import app.recorder.EmptyStateView
import app.rx2.SharedStream
import app.ui.BottomSheet
import app.ui.BottomSheet.BottomSheetFactory
import app.ui2.BaseFragment
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import com.ixnolor.android.application.databinding.FragmentDiscussionSingleBinding
import com.ixnolor.android.application.databinding.LayoutPostMenuBinding
import com.ixnolor.android.core.application.ui.toolbar_top.ToolbarTop
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.subjects.PublishSubject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class DiscussionSingleFragment :
    BaseFragment(R.layout.fragment_discussion_single) {

    companion object

    val binding: FragmentDiscussionSingleBinding by viewBinding(FragmentDiscussionSingleBinding::bind)
    val viewModel: DiscussionViewModel by viewModel()
    private lateinit var viewsHandler: SwipeRefreshRetryController
    val repliesAdapter: DiscussionAdapter by lazy { DiscussionAdapter() }
    val editDiscussionSubject = PublishSubject.create<Unit>()
    val deleteDiscussionSubject = PublishSubject.create<Unit>()
    private val refreshSubject = PublishSubject.create<DiscussionViewModel.RefreshParams>()

    private val bottomSheetFactory: BottomSheetFactory by inject()
    var postMenu: BottomSheet? = null

    val toolbar: ToolbarTop
        get() = binding.toolbarTop

    /**
     * Back closes the sort menu first, then the post sheet, and only then falls through to the
     * default handling. It always returns true, so the press counts as consumed in every case.
     */
    override fun onBackPressed(): Boolean {
        if (viewModel.state.sortMenuOpen) {
            toggleSortOrder()
            return true
        }
        if (postMenu?.isShowing() == true) {
            postMenu?.tryDismiss()
            return true
        }
        super.onBackPressed()
        return true
    }

    /** Loads the replies again in [sort] (from the server when [reload]); the sort menu closes. */
    fun updateSort(reload: Boolean, triggeredByUser: Boolean, sort: DiscussionViewModel.SortOrder): Boolean {
        viewModel.state.sortMenuOpen = false
        setMenuVisible()
        val params = viewModel.state.refreshParams.copy(reload = reload, triggeredByUser = triggeredByUser, sort = sort, triggeredByDelete = null)
        SortChangeHandler(viewModel)(params)
        refreshSubject.onNext(params)
        return reload
    }

    fun setMenuVisible() {
        binding.sortGroup.root.isVisible = viewModel.state.sortMenuOpen
        binding.overlaySort.isVisible = viewModel.state.sortMenuOpen
    }

    fun toggleSortOrder() {
        viewModel.state.sortMenuOpen = !viewModel.state.sortMenuOpen
        setMenuVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewsHandler.stopRefreshing()
    }

    /**
     * Saves the sheet state so a sheet that was open can be shown again after the fragment
     * resumes.
     */
    override fun onPause() {
        viewModel.state.sheet = postMenu?.takeIf { it.isShowing() }?.getCurrentState()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Restores the sheet only if it was expanded. Clearing the state afterwards stops it from
        // reopening on every later resume.
        if (viewModel.state.sheet?.expanded == true) {
            showPostMenu(viewModel.state.sheet)
            viewModel.state.sheet = null
        }
    }

    /**
     * Each call inflates a fresh menu and replaces the current sheet. The edit and delete events
     * fire only after the dismiss completes, so navigation starts once the sheet is gone.
     */
    fun showPostMenu(state: BottomSheet.BottomSheetState?) {
        val menuBinding = LayoutPostMenuBinding.inflate(layoutInflater)
        menuBinding.buttonEdit.setOnClickListener { postMenu?.tryDismiss(onDismissed = ReplyListRefreshSignal(this)) }
        menuBinding.buttonDelete.setOnClickListener { postMenu?.tryDismiss(onDismissed = SortSignal(this)) }
        menuBinding.buttonCancel.setOnClickListener { postMenu?.tryDismiss() }
        postMenu = bottomSheetFactory.create(
            object : BottomSheet.BottomSheetContent {
                override fun onAttach(bottomSheet: BottomSheet) = Unit
                override fun onDetach(bottomSheet: BottomSheet) = Unit
                override val view: View = menuBinding.root
            },
            state = state,
            dismissable = true
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val model = viewModel
        model.crashLog.trackError("SCREEN: Single discussion (id ${model.state.discussion?.discussionId ?: "-"})")

        val errorView = EmptyStateView.create(
            binding.root, R.drawable.ic_error_general,
            getString(R.string.discussion_replies_network_error)
        )
        viewsHandler = SwipeRefreshRetryController(null, errorView, binding.swipeRefreshLayout, getString(R.string.tap_to_retry), disposables)

        // The sort menu starts as it was left; the toolbar's right button opens it.
        setMenuVisible()
        binding.repliesRecyclerView.layoutManager = LinearLayoutManager(binding.repliesRecyclerView.context)
        binding.repliesRecyclerView.adapter = repliesAdapter
        toolbar.leftButton.setOnClickListener { onBackPressed() }
        toolbar.rightButton.setOnClickListener { toggleSortOrder() }
        binding.overlaySort.setOnClickListener { toggleSortOrder() }
        binding.sortGroup.sortRecentRow.setOnClickListener { updateSort(false, false, DiscussionViewModel.SortOrder.Recent) }
        binding.sortGroup.sortLikesRow.setOnClickListener { updateSort(false, false, DiscussionViewModel.SortOrder.MostLikes) }
        model.sortSubject.subscribe(SortMenuUpdater(this)).addTo(disposables)

        // Replies: the topic first, then its threads, loaded on the first appearance, a sort
        // change, a swipe or retry, and after a delete.
        val loads = refreshSubject.hide()
        val replies = model.postsPipe.bindTrigger(loads)
        replies.subscribe {
            ReplyListUpdateHandler(this)(it)
            TitleUpdater(this)(it)
        }.addTo(disposables)
        viewsHandler.bindRetryState(
            SharedStream(loads.map<SheetBehaviorState> { it }),
            SharedStream(replies.map { it.size }),
            model.postsPipe.isLoading,
            model.postsPipe.errorSubject
        )
        viewsHandler.viewModel.subscribe { ReloadRepliesHandler(this)(Unit) }.addTo(disposables)

        // A like shows at once and is undone when the server refuses it.
        repliesAdapter.itemClicks.hide()
            .doOnNext {
                it.viewModel.toggleLike()
                it.binder?.invoke(it)
            }
            .flatMap(PostDeleteRequestHandler(model))
            .subscribe()
            .addTo(disposables)

        // The post menu: delete removes the post and reloads the replies (a deleted topic closes
        // the thread).
        repliesAdapter.menuClicks.hide().subscribe {
            SelectedPostUpdater(model)(Nullable(it))
            LoadingStateHandler(this)(true)
        }.addTo(disposables)
        val deleted = model.repliesPipe.bindTrigger(
            deleteDiscussionSubject.hide().filter { model.state.postToEditOrDelete != null }.map { model.state.postToEditOrDelete!! }
        )
        deleted.map { PostSuccessHandler(model, model.state.refreshParams)(it) }
            .subscribe {
                ClearPostToEditHandler(model)(Unit)
                SortChangeHandler(model)(it)
                refreshSubject.onNext(it)
            }
            .addTo(disposables)

        // The first appearance loads from the server; a view made anew shows the kept replies.
        FirstAppearanceHandler(this)(Unit)
    }
}
