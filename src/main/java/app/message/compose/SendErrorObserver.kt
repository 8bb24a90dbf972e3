/*
 * Shows an error dialog for a wrapped throwable, and shows nothing for an empty wrapper.
 */
package app.message.compose

import app.util.optional.Nullable

internal class SendErrorObserver(private val fragment: MessageSendFragment) : Function1<Nullable<*>, Unit> {
    override fun invoke(error: Nullable<*>) {
        (error.value as Throwable?)?.let { fragment.discardDialog.createErrorDialog(it) }
    }
}
