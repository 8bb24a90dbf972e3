package app.discussion.ui

import app.discussion3.ForumPost

/** A finished delete (its success and the post) clears the post picked in the menu. */
class DeleteCompletedHandler(private val viewModel: DiscussionViewModel) : (Pair<Boolean, ForumPost>) -> Unit {
    override fun invoke(result: Pair<Boolean, ForumPost>) {
        viewModel.state.postToEditOrDelete = null
    }
}
