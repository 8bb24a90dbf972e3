package app.message.compose

import app.util.optional.Nullable

internal class SendErrorObserver(private val fragment: MessageSendFragment) : Function1<Nullable<*>, Unit> {
    override fun invoke(error: Nullable<*>) {
        // The value is cast to Throwable?, so a null value is still passed on.
        fragment.discardDialog.createErrorDialog(error.value as Throwable?)
    }
}
