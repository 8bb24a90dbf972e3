package app.screen.factories

import androidx.fragment.app.Fragment
import app.message.MessageDetailFragment
import app.message.SetPendingMessageAction
import messages.MessageItem

/** The message screen (Route.MESSAGE_SINGLE) for [message]: the fragment takes it when created. */
class MessageSingleScreen(private val message: MessageItem) : () -> Fragment {
    override fun invoke(): Fragment {
        val fragment = MessageDetailFragment()
        fragment.onCreateCallback = SetPendingMessageAction(fragment, message)
        return fragment
    }
}
