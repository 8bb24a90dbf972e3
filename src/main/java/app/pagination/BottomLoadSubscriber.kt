/*
 * Callback that, when the adapter is not loading and its loadState is 1, moves it to state 2 and
 * emits a load-more signal.
 */
package app.pagination

class BottomLoadSubscriber(private val adapter: InfiniteAdapter<*>) : () -> Unit {
    override fun invoke() {
        if (!adapter.isLoading()) try {
            adapter.run {
                when (loadState) {
                    1 -> {
                        // Setting 2 before emitting means a nested invoke during the emission
                        // finds state 2 and returns without signalling again.
                        loadState = 2

                        loadMoreSignal.onNext(true)
                    }
                    else -> return
                }
            }
        } catch (e: Throwable) {
            // errors are ignored
        }
    }
}
