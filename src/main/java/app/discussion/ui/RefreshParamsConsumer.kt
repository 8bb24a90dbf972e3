package app.discussion.ui

/** Refresh parameters need no further handling here. */
class RefreshParamsConsumer(val fragment: DiscussionSingleFragment) : (DiscussionViewModel.RefreshParams) -> Unit {

    override fun invoke(refreshParams: DiscussionViewModel.RefreshParams) {
    }
}
