/*
 * Shows the sent folder and, on resume with a positive id stored in the message list view model,
 * shows a sent banner, pushes the id into a subject and refreshes. createInitialRefresh merges the
 * base refresh with that subject, so each pushed id becomes params that force a sync and carry the
 * id to flash. Resetting the stored id to -1 afterwards keeps the banner and flash to one showing.
 */
package app.messagefolder

import app.messages.MessageFolder
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.rxjava3.subjects.PublishSubject
import app.rx2.SharedStream
import app.rx2.asSharedStream
import app.ui.Banner
import com.ixnolor.android.application.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SentMessageListFragment : MessageFolderFragment() {
    private val sentViewModel by viewModel<SentFolderPresenter>()
    override val folder = MessageFolder.sent

    private val snackbarDelegate by inject<Banner.BannerFactory>()

    override val presenter: MessageFolderPresenter get() = sentViewModel

    /**
     * A PublishSubject keeps no value, so an id pushed before the merged stream is subscribed is
     * not replayed.
     */
    private val flashSentMessageSubject = PublishSubject.create<Int>()

    override fun createInitialRefresh(): SharedStream<MessageFolderPresenter.MessagesRefreshParams> {
        val initialRefresh = super.createInitialRefresh()
        findMessageListViewModel()
        val flashSentMessages = flashSentMessageSubject
            .asSharedStream()
            .map {
                createParams(
                    forceSync = true,
                    false,
                    messageIdToFlash = it
                )
            }

        return SharedStream.merge(initialRefresh, flashSentMessages)
    }

    override fun onResume() {
        super.onResume()

        val activityViewModel = findMessageListViewModel()
        // A missing view model falls back to -1, which the check below treats as nothing to flash.
        val messageToFlashId = activityViewModel?.state?.messageIdToFlash ?: -1
        if (messageToFlashId > 0) {
            // Show "message sent" snackbar
            snackbarDelegate.show(requireActivity() as AppCompatActivity, snackbarDelegate.create(getString(R.string.message_sent), R.drawable.ic_check_green_bg))

            // Flash this message
            flashSentMessageSubject.onNext(messageToFlashId)

            // Initiate a refresh
            refreshMessages()

            // Reset flag state value to unspecified
            activityViewModel?.state?.messageIdToFlash = -1
        }
    }
}
