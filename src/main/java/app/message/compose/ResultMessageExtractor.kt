package app.message.compose

import app.messages.model.MessageRequest
import app.util.optional.Nullable

/**
 * Unwraps the message request and throws if the wrapper is empty or holds another type.
 */
internal object ResultMessageExtractor : Function1<Nullable<*>, MessageRequest> {
    override fun invoke(result: Nullable<*>): MessageRequest = result.value!! as MessageRequest
}
