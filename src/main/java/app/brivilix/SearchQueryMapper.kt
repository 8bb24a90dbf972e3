package app.brivilix

import app.sharing.ShareSettings
import io.reactivex.rxjava3.core.Observable

/**
 * Starts the repository search for a query; the result is the matching users, courses, groups and
 * branches (and whether everyone or the admins may be picked).
 */
class SearchQueryMapper(
    private val recipientsViewModel: RecipientsViewModel
): (String) -> Observable<ShareSettings> {
    override fun invoke(query: String): Observable<ShareSettings> =
        recipientsViewModel.useCase.getActivityByCode(query)
}
