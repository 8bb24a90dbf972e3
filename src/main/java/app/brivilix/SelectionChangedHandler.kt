/*
 * Calls the fragment's hideKeyboard each time a recipient is selected.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel

class SelectionChangedHandler(
    private val briviLixFragment: BriviLixFragment
): (RecipientItemViewModel) -> Unit {
    override fun invoke(item: RecipientItemViewModel) {
        briviLixFragment.hideKeyboard()
    }

}
