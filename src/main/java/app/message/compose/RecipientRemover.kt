/*
 * Removes every recipient equal to the given one from the shared draft's recipient list, in place.
 */
package app.message.compose

import app.messages.recipients.RecipientItemViewModel

internal class RecipientRemover(private val viewModel: ComposeViewModel) : Function1<RecipientItemViewModel, Unit> {
    override fun invoke(recipientToRemove: RecipientItemViewModel) {
        viewModel.state.messageDraft.recipients.removeAll(
            predicate = RecipientMatcher(recipientToRemove)
        )
    }
}
