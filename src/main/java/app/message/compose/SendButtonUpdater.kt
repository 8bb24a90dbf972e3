package app.message.compose

/**
 * Enables the send button only when both the body and the subject contain non-whitespace text. A
 * subject of "   " trims to empty and keeps the button off, and since the input is ignored, any
 * event can trigger a recheck.
 */
internal class SendButtonUpdater(private val fragment: MessageSendFragment) : Function1<Any?, Unit> {
    override fun invoke(ignore: Any?) {
        val binding = fragment.binding
        val messageIsValid = binding.messageBody.text.toString()
            .trim()
            .isNotEmpty()
        val subjectIsValid = binding.subject.text.toString()
            .trim()
            .isNotEmpty()
        val canSend = messageIsValid && subjectIsValid
        binding.sendBar.buttonSend.isClickable = canSend
        binding.sendBar.buttonSend.isEnabled = canSend
    }
}
