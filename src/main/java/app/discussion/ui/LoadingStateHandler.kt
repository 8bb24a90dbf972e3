/*
 * On true, calls showPostMenu with null; on false, dismisses the bottom sheet if there is one.
 */
package app.discussion.ui

class LoadingStateHandler(val fragment: DiscussionSingleFragment) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        with(fragment) {
            if (it) showPostMenu(null) else bottomSheet?.tryDismiss()
        }
    }
}
