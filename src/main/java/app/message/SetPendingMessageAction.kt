/*
 * Puts the given message into the fragment view model's messageHolder, the message onViewCreated
 * shows first.
 */
package app.message

import messages.MessageItem

class SetPendingMessageAction(val fragment: MessageDetailFragment, val message: MessageItem) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel.messageHolder.message = message
    }
}
