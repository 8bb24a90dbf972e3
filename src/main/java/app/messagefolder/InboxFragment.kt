/*
 * The messages screen's inbox tab: folder fixes the base fragment to the inbox, and presenter is
 * answered with an InboxPresenter from the container.
 */
package app.messagefolder

import messaging.MessageFolder
import org.koin.androidx.viewmodel.ext.android.viewModel

/** The inbox tab of the messages screen. */
class InboxFragment : MessageFolderFragment() {
    private val inboxViewModel by viewModel<InboxPresenter>()
    override val folder = MessageFolder.inbox
    override val presenter: MessageFolderPresenter get() = inboxViewModel
}
