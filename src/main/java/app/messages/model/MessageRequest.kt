package app.messages.model

/** A message to send (ActivityRepository.submitActivity): subject, body, the attachment's id and the recipients. */
data class MessageRequest(
    val subject: String,
    val message: String,
    val attachmentId: Int?,
    val priority: Int?,
    val recipientsPayload: RecipientsPayload
)
