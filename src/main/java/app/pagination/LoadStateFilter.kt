package app.pagination

class LoadStateFilter(private val adapter: InfiniteAdapter<*>) : (InfiniteAdapter.UsersAction) -> Boolean {
    override fun invoke(action: InfiniteAdapter.UsersAction): Boolean {
        // Drops an action that would repeat the current state, e.g. Failed while already 4 or any
        // UpdateBottom while 5; Reload always passes.
        return when (action) {
            InfiniteAdapter.UsersAction.Loading -> {
                adapter.loadState != 3
            }
            InfiniteAdapter.UsersAction.Failed -> {
                adapter.loadState != 4
            }
            is InfiniteAdapter.UsersAction.UpdateBottom<*> -> {
                adapter.loadState != 5
            }
            is InfiniteAdapter.UsersAction.Reload<*> -> {
                true
            }
        }
    }
}
