/*
 * Builds the reply editor for one post. Each call makes a new DiscussionEditFragment whose
 * creation callback writes the topic id and the post being answered into its view model's state.
 */
package app.screen.factories

import androidx.fragment.app.Fragment
import app.discussion.DiscussionEditFragment
import app.discussion.model.DiscussionSummary
import app.discussion3.ForumPost

/** The edit screen (Route.DISCUSSION_COMMENT) writing a reply to [post] in [discussion]. */
class DiscussionReplyFactory(private val discussion: DiscussionSummary, private val post: ForumPost) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = DiscussionEditFragment()
        // These fields are set only when the fragment runs its creation callback, not here at
        // construction.
        fragment.onCreateCallback = {
            fragment.viewModel.state.topicId = discussion.discussionId
            fragment.viewModel.state.replyTo = post
        }
        return fragment
    }
}
