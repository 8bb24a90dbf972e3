package app.message

import messages.MessageItem

/** Keeps the shown message in the view model. */
class StoreMessageAction(private val viewModel: MessageDetailViewModel) : (MessageItem) -> Unit {
    override fun invoke(message: MessageItem) {
        viewModel.messageHolder.message = message
    }
}
