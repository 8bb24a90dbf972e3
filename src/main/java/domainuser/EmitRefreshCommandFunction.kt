/*
 * On each Unit signal, pushes a Loading action into the input's updateTableView stream, ignoring
 * the signal itself.
 */
package domainuser

import app.pagination.InfiniteAdapter
import domainuser.DomainUserViewModel.Input

class EmitRefreshCommandFunction(private val input: Input) : (Unit) -> Unit {
    override fun invoke(input0: Unit): Unit {
        input.updateTableView.onNext(InfiniteAdapter.Action.Loading)
        return
    }

}
