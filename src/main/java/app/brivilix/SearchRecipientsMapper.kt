/*
 * Turns a query into a list of recipient rows.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel
import app.rx2.SharedStream
import app.rx2.catchErrors
import app.rx2.trackActivity
import app.rx2.trackError

class SearchRecipientsMapper(
    private val recipientsViewModel: RecipientsViewModel
) : (String) -> SharedStream<List<RecipientItemViewModel>> {

    /**
     * The search runs on the io scheduler and is counted in selectedState. Its errors are reported
     * to contactState and then replaced with an empty list, so a failed query clears the results
     * without ending the stream.
     */
    override fun invoke(query: String): SharedStream<List<RecipientItemViewModel>> =
        SearchQueryMapper(recipientsViewModel).invoke(query)
            .subscribeOn(recipientsViewModel.schedulers.io())
            .map<List<RecipientItemViewModel>> { settings -> RecipientItemViewModel.buildList(settings) }
            .trackActivity(recipientsViewModel.selectedState)
            .trackError(recipientsViewModel.contactState)
            .catchErrors { emptyList() }
}
