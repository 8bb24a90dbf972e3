/*
 * Turns the shown message and the reply draft into a send request. It runs the request on the io
 * scheduler and delivers the result on the ui one, reporting progress to the counter and failures
 * to the error subject.
 */
package app.message

import app.messages.model.Draft
import app.messages.model.MessageRequest
import app.messages.model.RecipientsPayload
import app.rx2.CounterObservable
import app.rx2.ErrorSubject
import app.rx2.trackActivity
import app.rx2.trackError
import io.reactivex.rxjava3.core.Observable
import messages.MessageItem

/** Sends the reply to the message's sender, under the message's subject; a failure goes to [errors]. */
class ReplySender(
    private val viewModel: MessageDetailViewModel,
    private val errors: ErrorSubject,
    private val sending: CounterObservable
) : (Pair<MessageItem, Draft>) -> Observable<Pair<Boolean, Int>> {
    override fun invoke(request: Pair<MessageItem, Draft>): Observable<Pair<Boolean, Int>> {
        val (message, reply) = request
        val payload = RecipientsPayload("", "", "", "", message.senderId.toString(), false, false)
        // Example: the title "Exam" becomes the subject "Re: Exam". A failure is passed to errors
        // and then ends as an empty stream, so the caller's chain keeps running.
        return viewModel.useCase.submitActivity(MessageRequest("Re: " + message.title, reply.message, reply.attachmentId, null, payload))
            .subscribeOn(viewModel.schedulers.io())
            .observeOn(viewModel.schedulers.ui())
            .trackActivity(sending)
            .trackError(errors)
            .onErrorResumeNext { Observable.empty() }
    }
}
