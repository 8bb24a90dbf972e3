/*
 * Sets the toolbar title to the first reply's title, or to an empty string when the list is empty
 * or the title is null.
 */
package app.discussion.ui

import app.discussion3.ReplyItem
import app.discussion3.ForumPost

internal class TitleUpdater(private val fragment: DiscussionSingleFragment) :
    (List<ReplyItem>) -> Unit {

    override fun invoke(discussions: List<ReplyItem>) {
        fragment.toolbar.title = discussions.firstOrNull()?.viewModel?.title.orEmpty()
    }
}
