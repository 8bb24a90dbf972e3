package app.discussion.ui

import app.discussion3.ReplyItem
import androidx.core.view.doOnNextLayout

/**
 * Shows the new list of replies. If the refresh was triggered by a reply,
 * scrolls to that reply once the list has been laid out.
 */
class ReplyListUpdateHandler(val fragment: DiscussionSingleFragment) : (List<ReplyItem>) -> Unit {

    override fun invoke(it: List<ReplyItem>) {
        with(fragment) {
            // Read before the adapter is replaced. It stays set until ScrollToReplyAction clears
            // it after scrolling.
            val lastInsertedId = viewModel.state.refreshParams.triggeredByReplyId
            repliesAdapter.items = it
            repliesAdapter.notifyDataSetChanged()

            lastInsertedId?.let { id ->
                with(repliesAdapter) {
                    val viewedRow = items.indexOfFirst { it.viewModel.id == id }
                    // An id missing from the new list means no scroll, and the id stays set.
                    if (viewedRow != -1) {
                        val viewModel = items[viewedRow].viewModel
                        val viewedSpot = if (viewModel.sortOrder + 1 < viewModel.sortDirection) { // Move on to the last item of the reply's group
                            var i = viewedRow
                            // Needs a later row with sortOrder + 1 == sortDirection. For example,
                            // with sortOrder 0 and sortDirection 3, rows are skipped until one has
                            // sortOrder 2.
                            do {
                                i++
                                val next = items.getOrNull(i)?.viewModel
                            } while (next != null && next.sortOrder + 1 != next.sortDirection)
                            i.coerceAtMost(items.lastIndex)
                        } else viewedRow
                        // The scroll waits for the next layout, after the new items are bound.
                        binding.repliesRecyclerView.doOnNextLayout { ScrollToReplyAction(fragment, viewedSpot)() }
                    }
                }
            }
        }
    }
}
