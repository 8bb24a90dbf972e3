package com.ixnolor.android.core.platform.data.entities.generated.message

class MessagesResponseJson {
    @JvmField var messages: MutableList<MessageJson>? = null
    @JvmField var unread: Int? = null
}
