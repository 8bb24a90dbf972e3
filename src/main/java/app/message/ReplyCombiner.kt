package app.message

import app.messages.model.Draft
import messages.MessageItem

/** The shown message with the reply written to it. */
object ReplyCombiner : (MessageItem, Draft) -> Pair<MessageItem, Draft> {
    override fun invoke(message: MessageItem, reply: Draft) = message to reply
}
