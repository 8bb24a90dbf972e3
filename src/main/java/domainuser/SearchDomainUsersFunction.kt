package domainuser

import androidx.appcompat.widget.o_2
import app.mapping.SearchMapping
import app.pagination.InfiniteAdapter.Action
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.rx2.shareStartingWith

class SearchDomainUsersFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable,
    private val searchSource: ErrorSubject,
    private val onResult: (Action) -> Unit
) : (String) -> SharedStream<x2.g_2, Action> {
    /**
     * A search never passes lastUserId, so it fetches a first page of 100. The shared stream
     * starts with an empty list, which becomes an empty Reload.
     */
    override fun invoke(input0: String): SharedStream<x2.g_2, Action> {
        return sn.f_2.k1(
            o_2.J0(
                viewModel.useCase
                    .fetchResults(input0, 100),
                source
            ),
            searchSource
        )
            .map(SearchMapping.RESULT_MAPPER)
            .shareStartingWith(emptyList())
            .map(WrapListAsCommandFunction)
            .doOnNext(onResult)
    }

}
