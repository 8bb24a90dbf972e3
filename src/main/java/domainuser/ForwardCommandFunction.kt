/*
 * Pushes each received adapter action unchanged into the input's updateTableView stream, in
 * arrival order.
 */
package domainuser

import app.pagination.InfiniteAdapter.Action
import domainuser.DomainUserViewModel.Input

class ForwardCommandFunction(private val input: Input) : (Action) -> Unit {
    override fun invoke(input0: Action): Unit {
        input.updateTableView.onNext(input0)
        return
    }
}
