/*
 * Opens the reply screen for a tapped post. It builds a reply factory from the current discussion
 * and that post, then asks the view model's router to navigate to it.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import navigation.BaseFragmentDescriptor
import app.discussion3.ForumPost
import app.screen.factories.DiscussionReplyFactory
import app.screen.factories.Route

class CommentEventLambda(private val viewModel: DiscussionViewModel) : Lambda<Unit>(1),
    (ForumPost) -> Unit {

    override fun invoke(post: ForumPost) {
        val discussion = viewModel.state.discussion
        // Without a loaded discussion the tap does nothing, because the factory needs both the
        // discussion and the post.
        if (discussion != null) {
            val factory = DiscussionReplyFactory(discussion, post)
            val descriptor = BaseFragmentDescriptor(Route.DISCUSSION_COMMENT, factory)
            viewModel.router.navigateTo(descriptor)
        }
    }

}
