/*
 * Saves new refresh params in the view model's state, then emits their sort, so sortSubject
 * subscribers find the state already updated.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams

class RefreshParamsHandler(private val viewModel: DiscussionListViewModel) : (RefreshParams) -> Unit {
    override fun invoke(it: RefreshParams) {
        viewModel.state.refreshParams = it
        viewModel.sortSubject.onNext(viewModel.state.refreshParams.sort)
    }
}
