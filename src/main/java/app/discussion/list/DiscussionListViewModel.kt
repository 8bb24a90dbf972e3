package app.discussion.list

import app.auth2.TestRepository
import app.discussion.DiscussionDetail
import app.discussion.model.DiscussionSummary
import app.discussion.ui.DiscussionViewModel
import app.html.SheetBehaviorState
import app.ui2.TaskViewModel
import app.util2.Tracker
import navigation.FragmentNavigator
import scheduling.SchedulerProvider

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

    data class RefreshParams(
        var reload: Boolean = false,
        override var triggeredByUser: Boolean = false,
        var sort: SortOrder = SortOrder.Recent,
        var discussionIdToFlash: Int? = null,
    ) : SheetBehaviorState(reload, triggeredByUser)

    /**
     * discussionIdToFlash here is written by FlashIdUpdater and is separate from the field of the
     * same name in RefreshParams.
     */
    data class State(
        var sortMenuOpen: Boolean = false,
        var refreshParams: RefreshParams = RefreshParams(),
        var isAfterDelete: Boolean = false,
        var discussionIdToFlash: Int? = null
    )

    var position: Int = 0
    var discussions: List<DiscussionSummary> = emptyList()
    val state = State()

    /**
     * Starts from state.refreshParams.sort, which is Recent until RefreshParamsHandler replaces
     * the params.
     */
    var sortSubject: gm.a_2<SortOrder> = gm.a_2.H(state.refreshParams.sort)

    init {
        crashLog.trackError("SCREEN: Discussion list")
    }

    companion object {
        /**
         * Both keys join two class descriptions, so they stay distinct as long as the second
         * classes differ.
         */
        @JvmField
        val detailKey = "${DiscussionListViewModel::class}${DiscussionDetail::class}"

        @JvmField
        val resultKey = "${DiscussionListViewModel::class}${DiscussionViewModel::class}"
    }
}
