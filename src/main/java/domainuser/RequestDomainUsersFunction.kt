package domainuser

import app.rx2.trackActivity
import app.pagination.InfiniteAdapter.Action
import app.rx2.CounterObservable
import app.rx2.SharedStream
import app.rx2.toStateStream
import app.rx2.toStream
import app.mapping.ResponseHandler

class RequestDomainUsersFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable,
    private val onResult: (Action) -> Unit
) : (Pair<Int?, String>) -> SharedStream<Action> {
    /**
     * first is the last user id passed as lastUserId, second is the query text. Pages hold 100
     * rows, and a failed request gives Action.Failed.
     */
    override fun invoke(input0: Pair<Int?, String>): SharedStream<Action> {
        return viewModel.useCase
            .fetchResults(input0.second, 100, lastUserId = input0.first)
            .trackActivity(source)
            // The next page's users go below the ones shown.
            .map<Action> { Action.UpdateBottom(it.courses) }
            .toStateStream(Action.Failed)
            .doOnNext(ForwardingConsumerFunction(onResult))
            .toStream()
    }

}
