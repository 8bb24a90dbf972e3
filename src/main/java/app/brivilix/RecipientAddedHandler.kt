/*
 * Adds the chosen recipient to the draft and leaves the screen.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel

class RecipientAddedHandler(
    private val recipientsViewModel: RecipientsViewModel
): (RecipientItemViewModel) -> Unit {
    override fun invoke(recipient: RecipientItemViewModel) {
        // A recipient already in the list, by equality, is not added twice. Refresh and navigating
        // back still happen for a duplicate.
        recipientsViewModel.draft.let { draft ->
            if (recipient !in draft.recipients)
                draft.recipients.add(recipient)
            recipientsViewModel.refreshSignal.accept(Unit)
            recipientsViewModel.router.navigateBack()
        }
    }
}
