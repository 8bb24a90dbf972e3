package app.discussion.ui

/** Reloads the replies with the sort of the current refresh parameters. */
class ReloadRepliesHandler(val fragment: DiscussionSingleFragment) : (Unit) -> Boolean {

    override fun invoke(it: Unit): Boolean {
        with(fragment) {
            // Always passes true for reload, unlike FirstAppearanceHandler, which does so only on
            // the first call.
            return updateSort(true, true, viewModel.state.refreshParams.sort)
        }
    }
}
