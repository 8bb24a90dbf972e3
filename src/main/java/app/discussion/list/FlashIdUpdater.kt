/*
 * Stores an Int result as the discussion id to flash in the view model's state. Other types, or a
 * collected view model, are ignored.
 */
package app.discussion.list

import java.lang.ref.WeakReference

class FlashIdUpdater(private val viewModelRef: WeakReference<DiscussionListViewModel>) : (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result is Int) {
            viewModelRef.get()?.apply { state.discussionIdToFlash = result }
        }
    }
}
