package app.discussion.ui

/** Emits the load-more signal when an Int arrives */
class ReplyCountSignal(val viewModel: DiscussionViewModel) : (Any) -> Unit {

    override fun invoke(it: Any) {
        // Non-Int values are dropped. The Int's own value is never read.
        if (it is Int) viewModel.loadMoreSignal.onNext(Unit)
    }
}
