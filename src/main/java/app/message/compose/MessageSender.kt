package app.message.compose

import androidx.appcompat.widget.o_2
import app.messages.model.MessageRequest
import app.rx.routeErrors
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.shareStartingWith

internal class MessageSender(
    private val viewModel: ComposeViewModel,
    private val sendUseCase: ErrorSubject,
    private val sendDispatcher: CounterObservable
) : Function1<MessageRequest, Any> {
    override fun invoke(messageToSend: MessageRequest): Any {
        // Errors are routed to sendUseCase. The shared stream starts with (false, null), which
        // SendResultHandler ignores.
        return o_2.J0(
            viewModel.useCase.submitActivity(message = messageToSend)
                .routeErrors(sendUseCase),
            sendDispatcher
        ).shareStartingWith(Pair(false, null))
    }
}
