package app.discussion.list

import androidx.appcompat.widget.o_2
import app.discussion.list.DiscussionListViewModel.RefreshParams
import app.mapping.AppModule
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.shareStartingWith
import extensions.withErrorHandler

class DiscussionLoader(
        private val viewModel: DiscussionListViewModel,
        private val errorHandler: ErrorSubject,
        private val resultMapper: CounterObservable
) : (RefreshParams) -> Any {
    override fun invoke(params: RefreshParams): Any {
        // An empty list counts as not loaded, so an empty result is fetched again on every call.
        val initialLoad = viewModel.discussions.isEmpty()

        // The cached list is reused unless a reload is requested or nothing has been loaded yet.
        val obs = if (params.reload || initialLoad) {
            viewModel.useCase
                    .getQuestions(params.triggeredByUser)
                    .withErrorHandler(errorHandler)
                    .q(viewModel.schedulers.io())
                    .n { v -> v.dtoToUnit() }
                    .h({ loaded -> viewModel.discussions = loaded }, ql.a_2.d, ql.a_2.c, ql.a_2.c)
        } else {
            kl.j_2.m(viewModel.discussions)
        }

        // Each list is paired with the params that requested it.
        return o_2.J0(obs.q(viewModel.schedulers.io()).n { p -> AppModule(params, p) }, resultMapper)
                .shareStartingWith(emptyList())
    }
}
