/*
 * Pushes each Reload action, whatever its item type, unchanged into the input's updateTableView
 * stream.
 */
package domainuser

import app.pagination.InfiniteAdapter.Action
import domainuser.DomainUserViewModel.Input

class ForwardUpdateFunction(private val input: Input) : (Action.Reload<*>) -> Unit {
    override fun invoke(input0: Action.Reload<*>): Unit {
        input.updateTableView.onNext(input0)
        return
    }

}
