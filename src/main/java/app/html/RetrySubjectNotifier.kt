/*
 * Emits Unit on the controller's retrySubject whenever the retry button action runs.
 */
package app.html

class RetrySubjectNotifier(private val controller: SwipeRefreshRetryController) :
    () -> Unit {

    override fun invoke() {
        controller.retrySubject.onNext(Unit)
    }
}
