/*
 * Maps each reload action to its user count, which feeds the empty-state decision.
 */
package domainuser

import app.pagination.InfiniteAdapter

internal object ItemCountSelector : Function1<InfiniteAdapter.Action.Reload<*>, Int> {

    override fun invoke(it: InfiniteAdapter.Action.Reload<*>): Int = it.users.size
}
