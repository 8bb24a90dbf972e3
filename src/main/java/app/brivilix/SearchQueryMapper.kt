package app.brivilix

import app.repository.Recipient
import io.reactivex.rxjava3.core.Observable

/**
 * Starts the repository search for a query; results are raw Recipient models.
 */
class SearchQueryMapper(
    private val recipientsViewModel: RecipientsViewModel
): (String) -> Observable<List<Recipient>> {
    override fun invoke(query: String): Observable<List<Recipient>> =
        recipientsViewModel.useCase.search(query)
}
