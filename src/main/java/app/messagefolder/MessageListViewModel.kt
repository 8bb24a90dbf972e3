/*
 * Holds the message list screen's shared mutable state, with -1 meaning no message to flash, plus
 * a subject that signals a flash; creating it records a screen entry with the tracker.
 */
package app.messagefolder

import app.auth2.ActivityRepository
import io.reactivex.rxjava3.subjects.PublishSubject
import app.ui2.TaskViewModel
import app.util2.Tracker
import navigation.FragmentNavigator

class MessageListViewModel(
    crashLog: Tracker,
    val router: FragmentNavigator,
    val useCase: ActivityRepository,
) : TaskViewModel() {

    companion object {
        val TAG = MessageListViewModel::class.toString()
    }

    data class State(
        var messageIdToFlash: Int = -1,
    )

    /**
     * A single mutable instance, so any holder of this view model sees the same id.
     */
    val state = State()

    val flashMessage = PublishSubject.create<Unit>()

    init {
        crashLog.trackError("SCREEN: Message list")
    }
}
