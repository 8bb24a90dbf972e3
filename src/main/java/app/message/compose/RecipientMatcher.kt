/*
 * Matches recipients equal to the one captured at construction.
 */
package app.message.compose

import app.messages.recipients.RecipientItemViewModel

internal class RecipientMatcher(private val recipient: RecipientItemViewModel) : Function1<RecipientItemViewModel, Boolean> {
    override fun invoke(otherRecipient: RecipientItemViewModel): Boolean {
        return otherRecipient == recipient
    }
}
