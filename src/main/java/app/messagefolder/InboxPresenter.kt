/*
 * Takes loading, the kept list and deletes from MessageFolderPresenter; its folder, set to inbox,
 * is what load() passes to getActivities.
 */
package app.messagefolder

import app.auth2.ActivityRepository
import app.schedulers.SchedulerProvider
import messaging.MessageFolder
import navigation.FragmentNavigator

/** The inbox's messages. */
class InboxPresenter(
    fragmentNavigator: FragmentNavigator,
    schedulers: SchedulerProvider,
    messagesRepository: ActivityRepository
) : MessageFolderPresenter(fragmentNavigator, schedulers, messagesRepository) {
    override val folder = MessageFolder.inbox
}
