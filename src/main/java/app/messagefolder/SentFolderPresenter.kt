/*
 * Works like the inbox presenter but with folder set to sent, so load() asks the repository for
 * the sent messages; the container builds it through AssignmentViewModelDef.
 */
package app.messagefolder

import app.auth2.ActivityRepository
import app.schedulers.SchedulerProvider
import messaging.MessageFolder
import navigation.FragmentNavigator

/** The sent folder's messages. */
class SentFolderPresenter(
    fragmentNavigator: FragmentNavigator,
    schedulers: SchedulerProvider,
    messagesRepository: ActivityRepository
) : MessageFolderPresenter(fragmentNavigator, schedulers, messagesRepository) {
    override val folder = MessageFolder.sent
}
