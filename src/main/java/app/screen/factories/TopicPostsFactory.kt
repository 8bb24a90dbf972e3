package app.screen.factories

import androidx.fragment.app.Fragment
import app.discussion.DiscussionEditFragment
import app.discussion3.ForumPost

/** The edit screen (Route.DISCUSSION_EDIT) for [post], a topic or a post of the topic [discussionId]. */
class TopicPostsFactory(private val post: ForumPost, private val discussionId: Int) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = DiscussionEditFragment()
        fragment.onCreateCallback = {
            fragment.viewModel.state.discussion = post
            fragment.viewModel.state.topicId = discussionId
        }
        return fragment
    }
}
