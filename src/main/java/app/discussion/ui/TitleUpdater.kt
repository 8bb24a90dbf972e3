package app.discussion.ui

import app.discussion3.ForumPost

internal class TitleUpdater(private val fragment: DiscussionSingleFragment) :
    (List<ForumPost>) -> Unit {

    override fun invoke(discussions: List<ForumPost>) {
        // Uses the first post's title. An empty list or a missing title gives an empty title.
        fragment.toolbar.setTitle(discussions.firstOrNull()?.viewModel?.title.orEmpty())
    }
}
