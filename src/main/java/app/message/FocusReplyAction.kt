package app.message

/** Puts the cursor in the reply field. */
class FocusReplyAction(private val fragment: MessageDetailFragment) : () -> Unit {
    override fun invoke() {
        if (fragment.view != null) fragment.binding.editTextReply.requestFocus()
    }
}
