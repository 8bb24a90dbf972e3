/*
 * Turns the compose screen's draft and inputs into a message request, or into an empty wrapper
 * when sending must stop. Recipients come from the shared view-model draft, while the body,
 * subject and attachments are read directly from the fragment's views. A missing recipient or a
 * missing subject opens an error dialog through the fragment and yields an empty result. Otherwise
 * the recipients are grouped by type into comma-separated id strings and flags.
 */
package app.message.compose

import app.messages.model.MessageRequest
import app.messages.model.RecipientsPayload
import app.sharing.RecipientType
import app.util.optional.Nullable
import com.ixnolor.android.application.R
import java.util.regex.Pattern

internal class MessageRequestBuilder(private val fragment: MessageSendFragment) : Function1<Boolean, Nullable<MessageRequest>> {
    override fun invoke(sendWithoutSubject: Boolean): Nullable<MessageRequest> {
        val recipients = fragment.viewModel.state.messageDraft.recipients
        // With no recipients, the dialog is shown and the fragment's subject is signalled only
        // while a context exists. The empty result is returned either way.
        if (recipients.isEmpty()) {
            fragment.context?.let { context ->
                val message = context.getString(R.string.message_error_recipients_message)
                val title = context.getString(R.string.message_error_recipients_title)
                fragment.discardDialog.createDialog(message, title)
                fragment.briviLixSubject.onNext(Unit)
            }
            return Nullable(null)
        }
        val message = fragment.binding.messageBody.text.toString()
        val attachments = fragment.binding.sendBar.attachments
        // An empty subject becomes "" when the fragment's flag allows sending without one.
        // Otherwise an error dialog opens, the subject field takes focus and building stops.
        val subject = fragment.binding.subject.text.toString()
            .takeIf { it.isNotEmpty() } ?: when {
            fragment.sendWithoutSubject -> ""
            else -> {
                // Without a context no dialog can be built, so building stops without any message.
                val context = fragment.context ?: return Nullable(null)
                val errorMessage = context.getString(R.string.message_error_subject_required_message)
                val title = context.getString(R.string.message_error_subject_required_title)
                fragment.discardDialog.createDialog(errorMessage, title)
                fragment.binding.subject.requestFocus()
                return Nullable(null)
            }
        }

        // Each id string collects ids followed by a comma, and the last comma is trimmed when the
        // payload is built.
        var hasRecipients = false
        var allUsers = false
        var systemAdmins = false
        var courseIds = ""
        var branchIds = ""
        var groupIds = ""
        var userIds = ""

        // An unknown recipient type ends the collection of recipients
        for (recipient in recipients) {
            if (recipient.type == RecipientType.unknown) {
                break
            }
            when (recipient.type) {
                // For example, course recipients 4 and 9 grow courseIds to "4,9,", which becomes
                // "4,9" after trimming.
                RecipientType.course -> courseIds += "${recipient.id},"
                RecipientType.group -> groupIds += "${recipient.id},"
                RecipientType.branch -> branchIds += "${recipient.id},"
                RecipientType.user -> userIds += "${recipient.id},"
                RecipientType.all_users -> allUsers = true
                RecipientType.system_admins -> systemAdmins = true
                else -> { /* no-op */
                }
            }
            // Set for every recipient before the first unknown one, including types the when
            // ignores.
            hasRecipients = true
        }
        val recipientsPayload = if (hasRecipients) {
            // The pattern strips only a single comma at the very end of each string.
            RecipientsPayload(
                courseIds = Pattern.compile(",$").matcher(courseIds).replaceAll(""),
                "",
                branchIds = Pattern.compile(",$").matcher(branchIds).replaceAll(""),
                groupIds = Pattern.compile(",$").matcher(groupIds).replaceAll(""),
                userIds = Pattern.compile(",$").matcher(userIds).replaceAll(""),
                `all`= allUsers,
                system_admins = systemAdmins
            )
        } else {
            // If no recipients come before an unknown type, for example when the first one is
            // unknown, there is no payload and the elvis returns an empty result.
            null
        } ?: return Nullable(null)

        // Only the first attachment's id is sent, and it is null when there are no attachments.
        val messageToSend = MessageRequest(
            subject = subject,
            message = message,
            attachmentId = attachments.firstOrNull()?.id,
            null,
            recipientsPayload = recipientsPayload
        )
        return Nullable(messageToSend)
    }
}
