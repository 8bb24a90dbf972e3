package domainuser

import androidx.appcompat.widget.o_2
import app.mapping.PayloadHandler
import app.mapping.ResponseHandler
import app.pagination.InfiniteAdapter.Action
import app.rx2.CounterObservable
import app.rx2.SharedStream
import app.rx2.shareStartingWith

class RequestDomainUsersFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable,
    private val onResult: (Action) -> Unit
) : (Pair<Int?, String>) -> SharedStream<x2.g_2, Action> {
    /**
     * first is the last user id passed as lastUserId, second is the query text. Pages hold 100
     * rows, and the shared stream starts with Action.Failed.
     */
    override fun invoke(input0: Pair<Int?, String>): SharedStream<x2.g_2, Action> {
        return o_2.J0(
            viewModel.useCase
                .fetchResults(input0.second, 100, lastUserId = input0.first),
            source
        )
            .map(ResponseHandler.COMMON_LIST_FILTER)
            .map(PayloadHandler.LIST_WRAPPER)
            .shareStartingWith(Action.Failed)
            .doOnNext(ForwardingConsumerFunction(onResult))
    }

}
