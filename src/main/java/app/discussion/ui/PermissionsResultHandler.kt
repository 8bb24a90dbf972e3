package app.discussion.ui

/** Passes the permissions on to the fragment's subject. */
class PermissionsResultHandler(val fragment: DiscussionSingleFragment) : (RecipientFlags) -> Unit {

    /**
     * Forwards every permissions value unchanged to stateSubject, with no filtering.
     */
    override fun invoke(permissions: RecipientFlags) {
        with(fragment) {
            stateSubject.onNext(permissions)
        }
    }
}
