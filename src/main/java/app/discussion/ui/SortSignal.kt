package app.discussion.ui

/** Emits on the fragment's delete discussion subject */
class SortSignal(val fragment: DiscussionSingleFragment) : () -> Unit {

    override fun invoke() {
        // Carries no data. Each call emits a single Unit whatever the current sort.
        fragment.deleteDiscussionSubject.onNext(Unit)
    }
}
