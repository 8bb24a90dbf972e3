package domainuser

import app.pagination.InfiniteAdapter

internal class ResetInfiniteScroller(
    private val fragment: DomainUsersFragment
) : Function1<InfiniteAdapter.Action.Reload<*>, Unit> {

    /**
     * Each reload drops all items and pending requests and restarts from page 1 before
     * refresh(false).
     */
    override fun invoke(it: InfiniteAdapter.Action.Reload<*>) {
        val scroller = fragment.infiniteScroller
        scroller.lastPosition = -1
        val adapter = scroller.adapter
        adapter.currentPage = 1
        adapter.items.clear()
        adapter.pendingRequests.clear()
        adapter.logger.debug("InfiniteAdapter -> RESET", null)
        scroller.adapter.refresh(false)
    }
}
