package domainuser

import app.pagination.InfiniteAdapter

internal class ResetInfiniteScroller(
    private val fragment: DomainUsersFragment
) : Function1<InfiniteAdapter.Action.Reload<*>, Unit> {

    /**
     * Each reload drops all items and returns the adapter to its first state before the new page
     * arrives.
     */
    override fun invoke(it: InfiniteAdapter.Action.Reload<*>) {
        val scroller = fragment.infiniteScroller
        scroller.lastVisible = -1
        val adapter = scroller.adapter
        adapter.loadState = 1
        adapter.items.clear()
        adapter.logger.logDebug("InfiniteAdapter -> RESET", null)
        scroller.adapter.notifyDataSetChanged()
    }
}
