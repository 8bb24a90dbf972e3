package app.discussion.ui

import gm.a_2

internal class SubjectForwarder(private val viewModel: DiscussionViewModel) : (Any) -> Unit {
    override fun invoke(it: Any) {
        // Values that are not Int are dropped; only Int IDs are forwarded.
        if (it is Int) {
            (viewModel.selectedReplyIdSubject as a_2<Int>).b(it)
        }
    }
}
