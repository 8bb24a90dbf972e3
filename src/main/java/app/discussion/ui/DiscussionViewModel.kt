package app.discussion.ui

import app.auth2.TestRepository
import app.callbacks.CallbackAdapter
import app.discussion.detail.DetailScreen
import app.discussion.list.ListScreen
import app.discussion.model.DiscussionSummary
import app.discussion3.ForumPost
import app.discussion3.ReplyItem
import app.html.SheetBehaviorState
import app.mapping.PostResultMapper
import app.mapping.ResponseHandler
import app.schedulers.SchedulerProvider
import app.util2.Tracker
import app.ui.BottomSheet
import app.ui2.TaskViewModel
import navigation.FragmentNavigator

/**
 * Loads the replies of a discussion in the chosen sort order
 * and holds the state of the discussion screen.
 */
class DiscussionViewModel(
    val crashLog: Tracker,
    val schedulers: SchedulerProvider,
    val router: FragmentNavigator,
    val useCase: TestRepository
) : TaskViewModel() {

    companion object {

        /**
         * Each tag joins two class descriptions, so the list and detail screens get distinct keys.
         */
        @JvmField
        val listTag = "${DiscussionViewModel::class}${ListScreen::class}"
        @JvmField
        val detailTag = "${DiscussionViewModel::class}${DetailScreen::class}"
    }

    enum class SortOrder {

        Recent, MostLikes
    }

    val state = State()
    /**
     * Starting empty makes the first postsPipe run fetch from useCase, even without reload.
     */
    var posts = emptyList<ReplyItem>()

    /**
     * Built from state's initial sort, so state must be declared above this line.
     */
    var sortSubject = gm.a_2.H(state.refreshParams.sort)
    val retrySignal = gm.b_2<Unit>()
    val loadMoreSignal = gm.b_2<Unit>()
    val selectedReplyIdSubject = gm.a_2.G<Int>()

    /**
     * Cached posts are reused unless reload is set or the cache is empty. With no discussion
     * loaded, an empty list is returned.
     */
    val postsPipe = createTask<RefreshParams, List<ReplyItem>>(2) {
        val reload = it.reload
        (if (reload || posts.isEmpty()) {
            (state.discussion ?: return@createTask vl.w_2<List<ReplyItem>>(emptyList())).run {
                useCase.getTestAttempts(discussionId, reload)
                    .j(CallbackAdapter(this@DiscussionViewModel, 4), false, Int.MAX_VALUE)
            }
        } else kl.j_2.m(posts)).run {
            // A refresh triggered by a reply or a delete takes a single result
            if (it.triggeredByReplyId != null || it.triggeredByDelete != null) C(1) else this
        }
            .q(schedulers.io())
            .n(app.mapping.CallbackAdapter(it, 4))
            .q(schedulers.ui())
    }

    val repliesPipe = createTask<ForumPost, Pair<Boolean, ForumPost>> {
        // sourceType 1 selects isTestLocked. Any other value, including 0, goes to resetTest.
        val request = if (it.sourceType == 1) useCase.isTestLocked(it.id) else useCase.resetTest(it.id)
        vl.x_2(vl.d0_2(request, ResponseHandler.INSTANCE), PostResultMapper(it, 3))
    }

    /**
     * reload and triggeredByUser are passed to SheetBehaviorState only at construction. Later
     * changes to the vars do not update those constructor arguments.
     */
    data class RefreshParams(
        var reload: Boolean = false,
        var triggeredByUser: Boolean = false,
        var sort: SortOrder = SortOrder.Recent,
        var triggeredByReplyId: Int? = null,
        var triggeredByDelete: ForumPost? = null
    ) : SheetBehaviorState(reload, triggeredByUser) {

        /**
         * Reads the live field, so a change to triggeredByUser after construction still applies
         * here.
         */
        override fun isSkipCollapsed() = triggeredByUser
    }

    /**
     * isFirstAppearance starts true so that FirstAppearanceHandler passes reload as true exactly
     * once.
     */
    data class State(
        var sortMenuOpen: Boolean = false,
        var refreshParams: RefreshParams = RefreshParams(),
        var discussion: DiscussionSummary? = null,
        var postToEditOrDelete: ForumPost? = null,
        var isFirstAppearance: Boolean = true,
        var sheet: BottomSheet.BottomSheetState? = null
    )
}
