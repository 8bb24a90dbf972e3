/*
 * Ignores the incoming pair and fires the view model's retry signal.
 */
package app.discussion.ui

class RepliesUpdatedSignal(val viewModel: DiscussionViewModel) : (Pair<*, *>) -> Unit {

    override fun invoke(it: Pair<*, *>) {
        viewModel.retrySignal.onNext(Unit)
    }
}
