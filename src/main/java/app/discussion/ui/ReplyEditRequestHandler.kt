/*
 * Opens the discussion edit screen for the selected post by pushing an edit route that carries the
 * post and its discussion id.
 */
package app.discussion.ui

import app.discussion3.ForumPost
import navigation.BaseFragmentDescriptor
import app.screen.factories.Route
import app.screen.factories.TopicPostsFactory

class ReplyEditRequestHandler :
        (Pair<ForumPost?, Int?>) -> Unit {

    val viewModel: DiscussionViewModel

    constructor(viewModel: DiscussionViewModel) {
        this.viewModel = viewModel
    }

    override fun invoke(it: Pair<ForumPost?, Int?>) {
        with(viewModel) {
            // Both values must be non-null at this point, because a null post or a null id throws
            // here.
            val edit = it.first!!
            val discussionId = it.second!!
            router.pushFragment(BaseFragmentDescriptor(Route.DISCUSSION_EDIT, TopicPostsFactory(edit, discussionId)))
        }
    }
}
