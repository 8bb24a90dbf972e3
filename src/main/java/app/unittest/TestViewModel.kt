package app.unittest

import app.content.TestEvent
import app.subjects.EventSubject
import app.ui2.TaskViewModel
import app.util2.Logger

/**
 * A test page's view model as the test start steps see it: they log to [logger], report failures
 * on [events] and call [onTestInitiated] once the server has started the test.
 */
abstract class TestViewModel(@JvmField val logger: Logger) : TaskViewModel() {

    @JvmField
    val events = EventSubject<TestEvent>()

    abstract fun onTestInitiated()
}
