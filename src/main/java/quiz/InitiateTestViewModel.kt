package quiz

import app.content.StartTestEvent
import app.ui2.TaskViewModel
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * Starts a test on the server. A refusal reaches [events]: an unknown error as
 * [StartTestEvent.Failed], a wrong password as [StartTestEvent.InvalidPassword]; only a result
 * without an error lets the test go on (TaskDispatcher, mode 14).
 */
class InitiateTestViewModel : TaskViewModel() {
    @JvmField
    val events: PublishSubject<StartTestEvent> = PublishSubject.create()
}
