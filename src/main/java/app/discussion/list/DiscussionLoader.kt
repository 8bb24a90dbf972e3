/*
 * Turns refresh params into a stream of (params, discussions) pairs. It fetches and caches a fresh
 * list when a reload is asked for or nothing is cached, and otherwise replays the cached list.
 * Errors go to errorHandler and activity to resultMapper. The result is built with an initial pair
 * of the params and an empty list.
 */
package app.discussion.list

import app.discussion.list.DiscussionListViewModel.RefreshParams
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.shareStartingWith
import app.rx2.trackActivity
import app.rx2.trackError
import app.discussion.model.DiscussionSummary
import io.reactivex.rxjava3.core.Observable

class DiscussionLoader(
        private val viewModel: DiscussionListViewModel,
        private val errorHandler: ErrorSubject,
        private val resultMapper: CounterObservable
) : (RefreshParams) -> Any {
    override fun invoke(params: RefreshParams): Any {
        val initialLoad = viewModel.discussions.isEmpty()

        // The cached list is reused unless a reload is requested or nothing has been loaded yet.
        val obs = if (params.reload || initialLoad) {
            // triggeredByUser is passed to getQuestions, and each converted list is written to the
            // view model's cache before it goes downstream.
            viewModel.useCase
                    .getQuestions(params.triggeredByUser)
                    .trackError(errorHandler)
                    .observeOn(viewModel.schedulers.io())
                    .map { v -> v.dtoToUnit() }
                    .doOnNext { loaded -> viewModel.discussions = loaded }
        } else {
            Observable.just(viewModel.discussions)
        }

        // The stream is returned as Any, so callers must cast it back to an Observable.
        return obs.observeOn(viewModel.schedulers.io()).map { p -> Pair(params, p) }.trackActivity(resultMapper)
                .shareStartingWith(Pair(params, emptyList<DiscussionSummary>()))
    }
}
