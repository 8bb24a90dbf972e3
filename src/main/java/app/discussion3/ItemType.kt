package app.discussion3

/** The rows of a discussion thread: the topic on top, then the replies. */
enum class ItemType {
    TOPIC,
    REPLY
}
