/*
 * Opens the single-discussion screen for a tapped summary through the view model's router. It
 * returns the same summary unchanged, so it can sit inside a mapping step.
 */
package app.discussion.list

import app.discussion.model.DiscussionSummary
import app.screen.factories.DiscussionScreen
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor

class DiscussionClickHandler(private val viewModel: DiscussionListViewModel) : (DiscussionSummary) -> DiscussionSummary {
    override fun invoke(discussion: DiscussionSummary): DiscussionSummary {
        viewModel.router.showFragment(
                BaseFragmentDescriptor(
                        Route.DISCUSSION_SINGLE,
                        DiscussionScreen(discussion)
                ))
        return discussion
    }
}
