package app.message.compose

import app.messages.recipients.RecipientItemViewModel

/**
 * Returns the shared draft's recipient list itself, typed as read-only, and ignores its Unit
 * input.
 */
internal class RecipientsGetter(private val viewModel: ComposeViewModel) : Function1<Unit, List<RecipientItemViewModel>> {
    override fun invoke(ignore: Unit): List<RecipientItemViewModel> {
        return viewModel.state.messageDraft.recipients
    }
}
