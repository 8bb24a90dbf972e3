/*
 * Stores the wrapped post as the one chosen for editing or deleting; an empty wrapper clears the
 * choice.
 */
package app.discussion.ui

import app.discussion3.ForumPost
import app.util.optional.Nullable

class SelectedPostUpdater(val viewModel: DiscussionViewModel) : (Nullable<ForumPost>) -> Unit {

    override fun invoke(it: Nullable<ForumPost>) {
        with(viewModel) {
            state.postToEditOrDelete = it.value
        }
    }
}
