/*
 * Builds the refresh parameters for the fragment from two things: whether this is the screen's
 * first appearance, and the current sort.
 */
package app.discussion.ui

class FirstAppearanceHandler(val fragment: DiscussionSingleFragment) : (Unit) -> DiscussionViewModel.RefreshParams {

    override fun invoke(it: Unit): DiscussionViewModel.RefreshParams {
        with(fragment) {
            val firstAppearance = viewModel.state.isFirstAppearance
            // The flag is cleared after being read, so only the first call passes true and every
            // later call passes false.
            if (firstAppearance) viewModel.state.isFirstAppearance = false
            return updateRequest(firstAppearance, true, viewModel.state.refreshParams.sort)
        }
    }

}
