/*
 * Holds a list of messages with an unread count; both may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.message

class MessagesResponseJson {
    var messages: MutableList<MessageJson>? = null
    @JvmField var unread: Int? = null
}
