package app.discussion.ui

import app.auth2.TestRepository
import app.discussion.detail.DetailScreen
import app.discussion.list.ListScreen
import app.discussion.model.DiscussionSummary
import app.discussion3.ForumPost
import app.discussion3.ItemType
import app.discussion3.ReplyItem
import app.threading.Discussion
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import profile.Profile
import app.html.SheetBehaviorState
import app.schedulers.SchedulerProvider
import app.util2.Tracker
import app.ui.BottomSheet
import app.ui2.TaskViewModel
import navigation.FragmentNavigator
import app.mapping.ResponseHandler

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
    var sortSubject = BehaviorSubject.createDefault(state.refreshParams.sort)
    val retrySignal = PublishSubject.create<Unit>()
    val loadMoreSignal = PublishSubject.create<Unit>()
    val selectedReplyIdSubject = BehaviorSubject.create<Int>()

    /** Posts whose menu is asked for from outside the reply list. */
    val commentEvents = PublishSubject.create<ForumPost>()

    /**
     * Cached posts are reused unless reload is set or the cache is empty. With no discussion
     * loaded, an empty list is returned.
     */
    val postsPipe = createTask<RefreshParams, List<ReplyItem>>(TaskModel.CONCATMAP) {
        val reload = it.reload
        (if (reload || posts.isEmpty()) {
            (state.discussion ?: return@createTask Observable.just<List<ReplyItem>>(emptyList())).run {
                useCase.getTestAttempts(discussionId, reload)
                    .flatMap { discussion -> useCase.getScores(false).map { profile -> postsOf(discussion.value, profile) } }
            }
        } else Observable.just(posts)).run {
            // A refresh triggered by a reply or a delete takes a single result
            if (it.triggeredByReplyId != null || it.triggeredByDelete != null) takeLast(1) else this
        }
            .observeOn(schedulers.io())
            .map { posts -> sorted(posts, it.sort) }
            .observeOn(schedulers.ui())
    }

    val repliesPipe = createTask<ForumPost, Pair<Boolean, ForumPost>> {
        // sourceType 1 selects isTestLocked. Any other value, including 0, goes to resetTest.
        val request = if (it.sourceType == 1) useCase.isTestLocked(it.id) else useCase.resetTest(it.id)
        request.onErrorReturn { false }.map { success -> Pair(success, it) }
    }

    /**
     * The topic as its first post, then every comment of each thread (the reply rows carry the
     * thread's first comment's time and likes); the list is kept as [posts]. A thread without
     * comments, or no topic, gives an empty list.
     */
    private fun postsOf(discussion: Discussion?, profile: Profile): List<ReplyItem> {
        if (discussion == null) return emptyList<ReplyItem>().also { posts = it }
        val threads = discussion.threads
        val topic = ForumPost(discussion, profile.id, threads.size)
        val items = arrayListOf(ReplyItem(-1, topic, ItemType.TOPIC, topic.timestamp, topic.likeCount))
        threads.forEachIndexed { index, comments ->
            val first = comments.firstOrNull() ?: return emptyList<ReplyItem>().also { posts = it }
            comments.forEachIndexed { position, comment ->
                val post = ForumPost(comment, position, comments.size, profile.id)
                items.add(ReplyItem(index, post, ItemType.REPLY, first.timestamp ?: 0, first.replyCount ?: 0))
            }
        }
        return items.also { posts = it }
    }

    /** The topic stays on top; the replies below it go newest thread first, or most liked first, each thread in order. */
    private fun sorted(items: List<ReplyItem>, sort: SortOrder): List<ReplyItem> {
        if (items.size < 2) return items
        val replies = when (sort) {
            SortOrder.Recent -> items.drop(1).sortedWith(compareByDescending<ReplyItem> { it.level }.thenBy { it.id })
            SortOrder.MostLikes -> items.drop(1).sortedWith(compareByDescending<ReplyItem> { it.position }.thenBy { it.id })
        }
        return listOf(items.first()) + replies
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
        override val isSkipCollapsed get() = triggeredByUser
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
        var postMenuState: BottomSheet.BottomSheetState? = null
    )
}
