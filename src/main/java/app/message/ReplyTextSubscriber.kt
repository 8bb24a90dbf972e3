package app.message

/** The send button is enabled only while the reply has text. */
class ReplyTextSubscriber(private val fragment: MessageDetailFragment) : (CharSequence) -> Unit {
    override fun invoke(text: CharSequence) {
        fragment.binding.toolbarAttachment.buttonSend.isEnabled = text.isNotBlank()
    }
}
