/*
 * Holds the audience choices for a topic: groups and courses, each as recipient entries.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

import com.ixnolor.android.core.platform.data.entities.generated.message.recipients.MessageRecipientInfoJson

class DiscussionAudienceOptionsJson {
    @JvmField var groups: MutableList<MessageRecipientInfoJson>? = null
    @JvmField var courses: MutableList<MessageRecipientInfoJson>? = null
}
