package app.brivilix

import app.messages.recipients.RecipientItemViewModel
import app.rx2.Driver
import app.rx2.asDriverOnErrorReturn
import app.rx2.trackActivity
import app.rx2.trackError

class SearchRecipientsMapper(
    private val recipientsViewModel: RecipientsViewModel
) : (String) -> Driver<List<RecipientItemViewModel>> {

    /**
     * Runs on the io scheduler; selectedState counts it while running, and errors go to
     * contactState, then become an empty list so the stream never terminates.
     */
    override fun invoke(query: String): Driver<List<RecipientItemViewModel>> =
        SearchQueryMapper(recipientsViewModel).invoke(query)
            .subscribeOn(recipientsViewModel.schedulers.io())
            .map { recipients -> recipients.map(::RecipientItemViewModel) }
            .trackActivity(recipientsViewModel.selectedState)
            .trackError(recipientsViewModel.contactState)
            .asDriverOnErrorReturn(emptyList())
}
