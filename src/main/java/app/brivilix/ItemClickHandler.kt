/*
 * Pushes the clicked recipient into the fragment's selectionRelay for the selection stream.
 */
package app.brivilix

import app.messages.recipients.RecipientItemViewModel

class ItemClickHandler(
    private val briviLixFragment: BriviLixFragment
): (RecipientItemViewModel) -> Unit {
    override fun invoke(item: RecipientItemViewModel) {
        briviLixFragment.selectionRelay.accept(item)
    }

}
