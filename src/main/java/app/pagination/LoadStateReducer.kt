/*
 * Side effect run on each action that passed LoadStateFilter; it writes the next loadState. Reload
 * gives 1, UpdateBottom gives 5 for an empty page and 1 otherwise, Loading gives 3, Idle keeps the
 * current value and Failed gives 4.
 */
package app.pagination

class LoadStateReducer(private val adapter: InfiniteAdapter<*>) :
    (InfiniteAdapter.Action) -> Unit {
    override fun invoke(action: InfiniteAdapter.Action) {
        adapter.loadState = when (action) {
            is InfiniteAdapter.Action.Reload<*> -> 1
            is InfiniteAdapter.Action.UpdateBottom<*> -> {
                when {
                    action.users.isEmpty() -> 5
                    else -> 1
                }
            }

            InfiniteAdapter.Action.Loading -> 3

            InfiniteAdapter.Action.Idle -> adapter.loadState

            InfiniteAdapter.Action.Failed -> {
                when (adapter.loadState) {
                    // The loader row is removed only when the failure interrupts an active load
                    // (state 3), before the state becomes 4.
                    3 -> adapter.removeLoader()
                    else -> Unit
                }

                4
            }
        }
    }
}
