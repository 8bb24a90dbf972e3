/*
 * Error callback that swallows any Throwable, doing nothing with it.
 */
package app.quiz

class DismissedErrorHandler : (Throwable) -> Unit {

    override fun invoke(t: Throwable): Unit {
        return Unit
    }
}
