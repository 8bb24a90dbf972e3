package app.message.compose

import androidx.core.view.isVisible
import app.messages.recipients.RecipientItemViewModel

/**
 * Puts a fresh mutable copy of the new recipients into the fragment's adapter and redraws every
 * row. The recipient list is hidden when the list is empty.
 */
internal class RecipientsObserver(private val fragment: MessageSendFragment) : Function1<List<RecipientItemViewModel>, Unit> {
    override fun invoke(recipients: List<RecipientItemViewModel>) {
        fragment.recipientsAdapter.run {
            this.recipients = recipients.toMutableList()
            notifyDataSetChanged()
        }
        fragment.binding.recyclerRecipients.isVisible = recipients.isNotEmpty()
    }
}
