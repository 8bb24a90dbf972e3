/*
 * Carries a new discussion topic to post. Visibility and audience are plain strings, audience
 * options hold a start and end, and the attachment is an Int.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

class DiscussionTopicToPostJson {
    @JvmField var title: String? = null
    @JvmField var description: String? = null
    @JvmField var visibility: String? = null
    @JvmField var audience: String? = null
    @JvmField var audienceOptions: DiscussionTopicAudienceOptionsJson? = null
    @JvmField var attachment: Int? = null
}
