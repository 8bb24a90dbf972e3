package messaging

/** The message lists the server keeps for a user. */
enum class MessageFolder {
    inbox,
    sent,
    all
}
