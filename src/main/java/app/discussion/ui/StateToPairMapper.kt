/*
 * Pairs the post chosen for editing or deleting with the discussion's id; either value may be
 * null.
 */
package app.discussion.ui

import app.discussion3.ForumPost

class StateToPairMapper(val viewModel: DiscussionViewModel) : (Unit) -> Pair<ForumPost?, Int?> {

    override fun invoke(it: Unit) = with(viewModel.state) {
        postToEditOrDelete to discussion?.discussionId
    }
}
