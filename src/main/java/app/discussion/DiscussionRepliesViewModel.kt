package app.discussion

import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.auth2.TestRepository
import app.discussion3.ForumPost
import app.messages.recipients.RecipientItemViewModel
import app.threading.Visibility
import app.ui.BottomSheet
import app.ui2.TaskViewModel
import navigation.FragmentNavigator
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The discussion edit screen: a new topic, a topic or post being edited, or a reply to a post. The
 * screen's flags are kept in [stateRegistry] across process death.
 */
class DiscussionRepliesViewModel(
    val stateRegistry: SavedStateHandle,
    val useCase: TestRepository
) : TaskViewModel(), KoinComponent {

    companion object {
        const val STATE_KEY = "DiscussionEditState"
    }

    val navigator: FragmentNavigator by inject()

    val state = State()

    init {
        stateRegistry.get<android.os.Bundle>(STATE_KEY)?.let {
            state.confirmDiscard = it.getBoolean("confirmDiscard", true)
            state.restoreAttachments = it.getBoolean("restoreAttachments", true)
        }
    }

    /** The screen's flags as a bundle, for [stateRegistry]. */
    fun savedState() = bundleOf("confirmDiscard" to state.confirmDiscard, "restoreAttachments" to state.restoreAttachments)

    data class State(
        /** The topic or post being edited; null for a new topic or a reply. */
        var discussion: ForumPost? = null,
        /** The topic that an edited post or a reply belongs to. */
        var topicId: Int? = null,
        /** The post being replied to. */
        var replyTo: ForumPost? = null,
        var visibility: Visibility = Visibility.`public`,
        /** The recipient picked as the topic's audience (Route.DISCUSSION_RECIPIENTS). */
        var audience: RecipientItemViewModel? = null,
        var confirmDiscard: Boolean = true,
        var restoreAttachments: Boolean = true,
        var isSending: Boolean = false,
        var sheetState: BottomSheet.BottomSheetState? = null
    )
}
