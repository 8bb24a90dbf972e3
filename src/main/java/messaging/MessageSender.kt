package messaging

/**
 * The sender of a message, discussion or reply, as the JSON copy (ModelMapper.toMessageSenderJson)
 * reads it: id, formatted name, login, user type and avatar.
 */
interface MessageSender {
    val id: Int
    val nameFormatted: String?
    val login: String?
    val userType: String?
    val avatar: String?
}
