package app.discussion.ui

/** Scrolls to the reply and clears the reply that triggered the refresh. Failures are ignored. */
class ScrollToReplyAction(val fragment: DiscussionSingleFragment, val replyPosition: Int) : () -> Unit {

    /**
     * The id is cleared only after the scroll call returns, so a failed scroll leaves it set.
     */
    override fun invoke() {
        with(fragment) {
            try {
                binding.repliesRecyclerView.smoothScrollToPosition(replyPosition)
                viewModel.state.refreshParams.triggeredByReplyId = null
            } catch (t: Throwable) {
            }
        }
    }
}
