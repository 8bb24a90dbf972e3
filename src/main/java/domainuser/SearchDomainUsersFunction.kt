/*
 * Searches for the given query text with a page size of 100 and turns the users found into a
 * Reload action. Calls are counted through source, and errors are reported through searchSource.
 * The course list is shared through shareStartingWith with an empty list as its seed. Every
 * resulting Reload is also handed to onResult before it reaches subscribers.
 */
package domainuser

import app.rx2.trackActivity
import app.rx2.trackError
import app.pagination.InfiniteAdapter.Action
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.SharedStream
import app.rx2.shareStartingWith
import app.rx2.toStream
import app.training.stats.CourseRef

class SearchDomainUsersFunction(
    private val viewModel: DomainUserViewModel,
    private val source: CounterObservable,
    private val searchSource: ErrorSubject,
    private val onResult: (Action) -> Unit
) : (String) -> SharedStream<Action.Reload<CourseRef>> {
    override fun invoke(input0: String): SharedStream<Action.Reload<CourseRef>> {
        return viewModel.useCase
            .fetchResults(input0, 100)
            .trackActivity(source)
            .trackError(searchSource)
            .map { it.courses }
            .shareStartingWith(emptyList())
            .map(WrapListAsCommandFunction)
            .doOnNext(onResult)
            .toStream()
    }

}
