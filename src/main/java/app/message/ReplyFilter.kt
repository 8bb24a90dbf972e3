package app.message

import app.messages.model.Draft
import messages.MessageItem

/** An empty reply is not sent. */
object ReplyFilter : (Pair<MessageItem, Draft>) -> Boolean {
    override fun invoke(request: Pair<MessageItem, Draft>) = request.second.message.isNotBlank()
}
