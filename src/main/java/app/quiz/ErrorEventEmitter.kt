/*
 * Error callback passing each Throwable to the view model's eventSubject as a FailedEvent.
 */
package app.quiz

class ErrorEventEmitter(val viewModel: QuestionViewModel) :
    (Throwable) -> Unit {

    override fun invoke(it: Throwable): Unit {
        viewModel.eventSubject.onNext(QuestionViewModel.SubmitEvent.FailedEvent(it))
        return Unit
    }
}
