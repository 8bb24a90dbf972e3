/*
 * Handles a tap on a message's attachment by opening it in the unified file viewer through the
 * fragment's router, using the attachment URL as the file source.
 */
package app.message

import app.fileviewer.ViewerState
import app.screen.factories.FileDetailsScreen
import app.screen.factories.Route
import messages.MessageItem
import navigation.BaseFragmentDescriptor

/** The message's attachment tapped: it opens in the file viewer. */
class AttachmentClickConsumer(
    private val url: String,
    private val message: MessageItem,
    private val fragment: MessageDetailFragment
) : (Unit) -> Unit {
    override fun invoke(click: Unit) {
        // A null attachment title falls back to the URL, so the viewer still gets a label.
        val source = ViewerState.FileSource(url, message.attachmentTitle ?: url)
        fragment.viewModel.router.navigate(BaseFragmentDescriptor(Route.UNIFIED_FILE_VIEWER, FileDetailsScreen(source)))
    }
}
