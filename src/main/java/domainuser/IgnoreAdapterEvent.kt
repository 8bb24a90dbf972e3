/*
 * A no-op subscriber, since the load-more chain works through upstream side effects.
 */
package domainuser

import app.pagination.InfiniteAdapter

internal object IgnoreAdapterEvent : Function1<InfiniteAdapter.Action, Unit> {

    override fun invoke(it: InfiniteAdapter.Action) {
    }
}
