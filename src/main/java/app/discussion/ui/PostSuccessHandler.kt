/*
 * Turns a finished post action into new refresh parameters for the discussion view model. The
 * action arrives as a pair of success flag and resulting post. The handler keeps the sort from the
 * previous parameters and passes the resulting post along.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.discussion.list.DiscussionListViewModel
import app.discussion3.ForumPost

class PostSuccessHandler(
    private val viewModel: DiscussionViewModel,
    private val previousState: DiscussionViewModel.RefreshParams
) : Lambda<DiscussionViewModel.RefreshParams>(1),
    (Pair<Boolean, ForumPost>) -> DiscussionViewModel.RefreshParams {

    override fun invoke(successAndPost: Pair<Boolean, ForumPost>): DiscussionViewModel.RefreshParams {
        val call = successAndPost.first
        // For a post whose sourceType is 1, the success flag is stored under the list screen's
        // result key before navigating back. All other posts skip this step and only produce
        // refresh parameters.
        if (successAndPost.second.sourceType == 1) {
            viewModel.router.putArgument(DiscussionListViewModel.resultKey, call)
            viewModel.router.navigateBack()
        }
        val result = successAndPost.second
        return DiscussionViewModel.RefreshParams(
            true,
            false,
            previousState.sort,
            null,
            result
        )
    }

}
