package app.discussion.ui

/** Emits on the fragment's edit discussion subject */
class ReplyListRefreshSignal(val fragment: DiscussionSingleFragment) : () -> Unit {

    override fun invoke() {
        // Carries no data. Each call emits a single Unit.
        fragment.editDiscussionSubject.onNext(Unit)
    }
}
