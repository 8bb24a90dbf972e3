package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients

class MessageSearchRecipientsJson : MessageSearchRecipients {
    @JvmField var users: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var groups: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var branches: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var courses: MutableList<MessageRecipientInfoJson>? = null
}
