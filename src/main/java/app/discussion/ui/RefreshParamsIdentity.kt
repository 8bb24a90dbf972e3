/*
 * Passes refresh parameters through unchanged, typed as their base sheet state.
 */
package app.discussion.ui

object RefreshParamsIdentity : (DiscussionViewModel.RefreshParams) -> app.html.SheetBehaviorState {

    override fun invoke(it: DiscussionViewModel.RefreshParams) = it
}
