/*
 * Opens the discussion editor with an empty topic through the view model's router; its Unit input
 * carries nothing.
 */
package app.discussion.list

import app.screen.factories.EmptyTopicFactory
import app.screen.factories.Route
import navigation.BaseFragmentDescriptor

class DiscussionEditNavigator(private val viewModel: DiscussionListViewModel) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.router.showFragment(
                BaseFragmentDescriptor(
                        Route.DISCUSSION_EDIT,
                        EmptyTopicFactory
                ))
    }
}
