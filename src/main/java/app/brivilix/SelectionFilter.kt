/*
 * Lets every selected item through, whatever the item is.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel

class SelectionFilter(
    private val fragment: BriviLixFragment
): (RecipientItemViewModel) -> Boolean {
    override fun invoke(item: RecipientItemViewModel) = true
}
