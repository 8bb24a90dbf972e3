/*
 * Holds the discussion list screen's state: the cached summaries, the refresh and sheet settings
 * in state, and the current sort order in sortSubject. The handler classes in this package read
 * and write these fields: they cache loaded lists in discussions, push new params into state and
 * sortSubject, and navigate through router. The companion's sorted puts a cached list into the
 * order the user picked.
 */
package app.discussion.list

import app.auth2.TestRepository
import app.discussion.DiscussionDetail
import app.discussion.model.DiscussionSummary
import app.discussion2.ByDateComparator
import app.discussion2.ByIdComparator
import app.discussion2.ByReplyCountComparator
import app.discussion.ui.DiscussionViewModel
import app.html.SheetBehaviorState
import app.ui2.TaskViewModel
import app.util2.Tracker
import navigation.FragmentNavigator
import scheduling.SchedulerProvider
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * ViewModel for the list of discussion topics.
 */
class DiscussionListViewModel constructor(
    crashLog: Tracker,
    val schedulers: SchedulerProvider,
    val router: FragmentNavigator,
    val useCase: TestRepository,
) : TaskViewModel() {
    enum class SortOrder {
        Recent,
        MostActiveEver,
        MostRecentlyActive
    }

    /**
     * reload and triggeredByUser are also passed up to SheetBehaviorState's constructor.
     */
    data class RefreshParams(
        var reload: Boolean = false,
        var triggeredByUser: Boolean = false,
        @JvmField
        var sort: SortOrder = SortOrder.Recent,
        var discussionIdToFlash: Int? = null,
    ) : SheetBehaviorState(reload, triggeredByUser)

    data class State(
        var sortMenuOpen: Boolean = false,
        var refreshParams: RefreshParams = RefreshParams(),
        var isAfterDelete: Boolean = false,
        var discussionIdToFlash: Int? = null
    )

    var position: Int = 0
    /**
     * DiscussionLoader fills this cache. An empty list counts as not loaded, so an empty result is
     * fetched again on the next refresh.
     */
    var discussions: List<DiscussionSummary> = emptyList()
    /**
     * There is one instance for the view model's lifetime, and handlers change its fields in
     * place.
     */
    val state = State()

    /**
     * This starts at Recent, the RefreshParams default. As a BehaviorSubject it hands new
     * subscribers the current sort at once.
     */
    var sortSubject: BehaviorSubject<SortOrder> = BehaviorSubject.createDefault(state.refreshParams.sort)

    init {
        // Records the screen name with the tracker once per instance.
        crashLog.trackError("SCREEN: Discussion list")
    }

    companion object {
        /**
         * Each key joins two KClass strings, such as "class
         * app.discussion.list.DiscussionListViewModel" followed by "class
         * app.discussion.DiscussionDetail"; the two keys differ only in the second class.
         */
        @JvmField
        val detailKey = "${DiscussionListViewModel::class}${DiscussionDetail::class}"

        @JvmField
        val resultKey = "${DiscussionListViewModel::class}${DiscussionViewModel::class}"

        /**
         * Recent keeps every topic, newest first; the two activity orders keep the topics with
         * replies (most recently active: only those with new activity), the most replied first.
         * Ties go to the newer topic id.
         */
        fun sorted(discussions: List<DiscussionSummary>, sort: SortOrder): List<DiscussionSummary> = when (sort) {
            // The id comparator only breaks ties left by the date comparator.
            SortOrder.Recent -> discussions.sortedWith(ByDateComparator<Any>().then(ByIdComparator<Any>()))
            // Topics whose viewCount is 0 are dropped before ordering.
            SortOrder.MostActiveEver -> discussions.filter { it.viewCount > 0 }
                .sortedWith(ByReplyCountComparator<Any>().then(ByIdComparator<Any>()))
            // This needs both a positive viewCount and isNew, so it keeps a subset of
            // MostActiveEver's topics in the same order.
            SortOrder.MostRecentlyActive -> discussions.filter { it.viewCount > 0 && it.isNew }
                .sortedWith(ByReplyCountComparator<Any>().then(ByIdComparator<Any>()))
        }
    }
}
