/*
 * Stores the new refresh parameters first, so anything that reads the state sees them, and then
 * emits their sort on sortSubject.
 */
package app.discussion.ui

class SortChangeHandler(val viewModel: DiscussionViewModel) : (DiscussionViewModel.RefreshParams) -> Unit {

    override fun invoke(it: DiscussionViewModel.RefreshParams) {
        with(viewModel) {
            state.refreshParams = it
            sortSubject.onNext(state.refreshParams.sort)
        }
    }
}
