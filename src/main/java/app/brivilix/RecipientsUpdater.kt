/*
 * Replaces the adapter's whole item list with new search results.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel

class RecipientsUpdater(
    private val briviLixFragment: BriviLixFragment
): (List<RecipientItemViewModel>) -> Unit {
    override fun invoke(recipients: List<RecipientItemViewModel>) {
        briviLixFragment.run {
            recipientsAdapter.items = recipients
            // The whole list is rebound on every result, with no item-level diffing.
            recipientsAdapter.notifyDataSetChanged()
        }
    }
}
