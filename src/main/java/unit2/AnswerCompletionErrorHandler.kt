package unit2

import app.util2.Tracker

/**
 * Reports a failed completion request; the unit stays as it was. The shared instance holds no
 * state.
 */
class AnswerCompletionErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        Tracker.instance.trackError("The unit's answer could not be submitted: ${error.message}")
    }

    companion object {

        val instance = AnswerCompletionErrorHandler()
    }
}
