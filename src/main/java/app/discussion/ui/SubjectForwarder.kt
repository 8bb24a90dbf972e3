/*
 * Forwards Int values to the view model's selected reply id subject and ignores every other value.
 */
package app.discussion.ui



internal class SubjectForwarder(private val viewModel: DiscussionViewModel) : (Any) -> Unit {
    override fun invoke(it: Any) {
        if (it is Int) {
            viewModel.selectedReplyIdSubject.onNext(it)
        }
    }
}
