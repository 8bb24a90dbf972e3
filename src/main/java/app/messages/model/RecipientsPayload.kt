package app.messages.model

/** The recipients of a message to send: comma-separated ids per kind, and the two whole-audience flags. */
data class RecipientsPayload(
    val courseIds: String,
    val emails: String,
    val branchIds: String,
    val groupIds: String,
    val userIds: String,
    val all: Boolean,
    val system_admins: Boolean
)
