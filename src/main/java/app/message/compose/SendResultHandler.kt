/*
 * After a successful send, passes the second value to the message list under its tag and navigates
 * back. A failed send does nothing.
 */
package app.message.compose

import app.messagefolder.MessageListViewModel

internal class SendResultHandler(private val viewModel: ComposeViewModel) : Function1<Pair<Boolean, Int?>, Unit> {
    override fun invoke(result: Pair<Boolean, Int?>) {
        if (result.first) {
            viewModel.router.putArgument(MessageListViewModel.TAG, result.second as Any)
            viewModel.router.navigateUp()
        }
    }
}
