/*
 * Fills the gallery's question field with the reply question's text after passing it through
 * Base64Utils.fixBase64Padding. It writes an empty string when the state, reply, question or text
 * is null.
 */
package app.assignment.reply

import app.util2.Base64Utils

class UpdateLabelAction(
    private val assignmentFragment: AssignmentReplyFragment
) : Function0<Unit> {
    override fun invoke() {
        val state = assignmentFragment.requireImageContainer().replyState.value
        val reply = state?.reply
        val encodedValue = reply?.question?.text
        val decoded =
            (if (encodedValue != null) Base64Utils.fixBase64Padding(encodedValue) else null)
                .orEmpty()
        assignmentFragment.requireImageGallery().questionText.setText(decoded)
    }
}
