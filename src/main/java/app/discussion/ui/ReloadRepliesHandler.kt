package app.discussion.ui

/** Reloads the replies with the sort of the current refresh parameters. */
class ReloadRepliesHandler(val fragment: DiscussionSingleFragment) : (Unit) -> DiscussionViewModel.RefreshParams {

    override fun invoke(it: Unit): DiscussionViewModel.RefreshParams {
        with(fragment) {
            // Always passes true for reload, unlike FirstAppearanceHandler, which does so only on
            // the first call.
            return updateRequest(true, true, viewModel.state.refreshParams.sort)
        }
    }
}
