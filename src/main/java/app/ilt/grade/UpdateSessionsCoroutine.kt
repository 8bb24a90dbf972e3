/*
 * Computes the diff off the main thread, then swaps the adapter's sessions and dispatches updates
 * on the caller's context.
 */
package app.ilt.grade

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun IltSessionAdapter.updateSessions(
    newSessions: List<IltSession>,
    diffCallback: DiffUtil.Callback
) {
    val diffResult = withContext(Dispatchers.Default) {
        // The true argument enables move detection. The callback must compare the current sessions
        // with newSessions.
        DiffUtil.calculateDiff(diffCallback, true)
    }
    // The list is replaced before dispatch so that any rebinds triggered by the dispatch read the
    // new data.
    sessions.clear()
    sessions.addAll(newSessions)
    diffResult.dispatchUpdatesTo(this)
}
