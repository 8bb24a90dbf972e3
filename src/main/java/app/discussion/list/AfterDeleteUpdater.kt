/*
 * Copies a Boolean result into the view model's isAfterDelete flag. It ignores other result types
 * and does nothing once the weakly held view model has been collected.
 */
package app.discussion.list

import java.lang.ref.WeakReference

class AfterDeleteUpdater(private val viewModelRef: WeakReference<DiscussionListViewModel>) : (Any) -> Unit {
    override fun invoke(result: Any) {
        if (result is Boolean) {
            viewModelRef.get()?.apply { state.isAfterDelete = result }
        }
    }
}
