package app.message

import app.messagefolder.MessageListViewModel

/** A reply sent: back to the message list, which shows the new message in the sent folder. */
class ReplySentHandler(private val viewModel: MessageDetailViewModel) : (Pair<Boolean, Int>) -> Unit {
    override fun invoke(result: Pair<Boolean, Int>) {
        if (result.first) {
            viewModel.router.putArgument(MessageListViewModel.TAG, result.second)
            viewModel.router.navigateUp()
        }
    }
}
