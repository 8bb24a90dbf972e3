package app.message

import app.auth2.ActivityRepository
import app.schedulers.SchedulerProvider
import app.ui2.TaskViewModel
import messages.MessageItem
import navigation.FragmentNavigator

/** The open message and what the message screen does with it: load it, reply to its sender. */
class MessageDetailViewModel(
    val router: FragmentNavigator,
    val schedulers: SchedulerProvider,
    val useCase: ActivityRepository
) : TaskViewModel() {

    /** The message the screen shows; set by the screen's factory, kept across view recreation. */
    class MessageHolder(var message: MessageItem? = null)

    val messageHolder = MessageHolder()
}
