package unit2

import app.util2.Tracker

/**
 * Reports a failed completion request; the unit stays as it was. The shared instance holds no
 * state.
 */
class AutoCompletionErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {

        Tracker.instance.trackError("The unit could not be completed: ${error.message}")
    }

    companion object {

        val instance = AutoCompletionErrorHandler()
    }
}
