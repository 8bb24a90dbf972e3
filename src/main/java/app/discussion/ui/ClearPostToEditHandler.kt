package app.discussion.ui

/** Clears the post selected for editing or deleting */
class ClearPostToEditHandler(val viewModel: DiscussionViewModel) : (Unit) -> Unit {

    override fun invoke(it: Unit) {
        with(viewModel) {
            // Only the selection is cleared. The refresh params and the discussion stay as they
            // are.
            state.postToEditOrDelete = null
        }
    }
}
