/*
 * Submits a message through the view model's repository and returns one shared stream of send
 * results. Errors go to the given error subject and progress to the activity counter, and
 * subscribers first see (false, null) before any real result.
 */
package app.message.compose

import app.messages.model.MessageRequest
import app.rx2.trackActivity
import app.rx2.trackError
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.shareStartingWith

internal class MessageSender(
    private val viewModel: ComposeViewModel,
    private val sendUseCase: ErrorSubject,
    private val sendDispatcher: CounterObservable
) : Function1<MessageRequest, Any> {
    override fun invoke(messageToSend: MessageRequest): Any {
        return viewModel.useCase.submitActivity(messageToSend)
            .trackError(sendUseCase)
            .map<Pair<Boolean, Int?>> { it }
            .trackActivity(sendDispatcher)
            .shareStartingWith(Pair(false, null))
    }
}
