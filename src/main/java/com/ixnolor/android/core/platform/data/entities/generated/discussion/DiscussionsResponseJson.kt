/*
 * Wraps the list of discussions in a response; the list is null when absent.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

class DiscussionsResponseJson {
    @JvmField var discussions: MutableList<DiscussionJson>? = null
}
