package app.messages.model

import app.messages.recipients.RecipientItemViewModel

/** A message being written: subject, body, the chosen attachment and recipients (edited in place by the compose and recipient screens). */
data class Draft(
    var subject: String,
    var message: String,
    var attachmentId: Int?,
    var recipients: MutableList<RecipientItemViewModel>
)
