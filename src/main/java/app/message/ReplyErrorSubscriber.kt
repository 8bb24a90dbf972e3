package app.message

import app.util.optional.Nullable

/** A reply that failed is explained in an error dialog. */
class ReplyErrorSubscriber(private val fragment: MessageDetailFragment) : (Nullable<Throwable>) -> Unit {
    override fun invoke(error: Nullable<Throwable>) {
        error.value?.let { fragment.dialogs.createErrorDialog(it) }
    }
}
