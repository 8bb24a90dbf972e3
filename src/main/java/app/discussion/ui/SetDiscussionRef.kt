/*
 * When invoked, stores the given discussion summary as the current discussion in the fragment's
 * view model state. The view model is read at call time.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.discussion.model.DiscussionSummary

class SetDiscussionRef(
    private val fragment: DiscussionSingleFragment,
    private val discussionRef: DiscussionSummary
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        fragment.viewModel.state.discussion = discussionRef
    }

}
