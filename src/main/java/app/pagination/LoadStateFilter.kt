/*
 * Predicate run before LoadStateReducer. It drops Loading while loadState is 3 and Failed while it
 * is 4, and drops every UpdateBottom while it is 5, so only a Reload leaves that state.
 */
package app.pagination

class LoadStateFilter(private val adapter: InfiniteAdapter<*>) : (InfiniteAdapter.Action) -> Boolean {
    override fun invoke(action: InfiniteAdapter.Action): Boolean {
        return when (action) {
            InfiniteAdapter.Action.Loading -> {
                adapter.loadState != 3
            }
            InfiniteAdapter.Action.Failed -> {
                adapter.loadState != 4
            }
            is InfiniteAdapter.Action.UpdateBottom<*> -> {
                adapter.loadState != 5
            }
            is InfiniteAdapter.Action.Reload<*> -> {
                true
            }
            // Idle never passes, so it never reaches the reducer or the items handler.
            InfiniteAdapter.Action.Idle -> false
        }
    }
}
