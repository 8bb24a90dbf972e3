/*
 * Holds the optional start and end strings of a discussion topic's audience options.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

class DiscussionTopicAudienceOptionsJson {
    @JvmField var start: String? = null
    @JvmField var end: String? = null
}
