package com.ixnolor.android.core.platform.data.entities.generated.message.recipients

import com.ixnolor.android.core.domain.entities.message.recipients.MessageSearchRecipients
import app.sharing.Recipient
import app.sharing.ShareSettings

class MessageSearchRecipientsJson : MessageSearchRecipients, ShareSettings {
    @JvmField var users: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var groups: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var branches: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var courses: MutableList<MessageRecipientInfoJson>? = null

    // The recipient picker's reading of a search: users (commenters), courses (owners), groups
    // (viewers) and branches (editors); a search answer says nothing of sharing flags.
    override val commenters: List<Recipient>? get() = users
    override val owners: List<Recipient>? get() = courses
    override val viewers: List<Recipient>? get() = groups
    override val editors: List<Recipient>? get() = branches
    override var isNotifyOnShare: Boolean?
        get() = null
        set(value) {}
    override var isLocked: Boolean?
        get() = null
        set(value) {}
}
