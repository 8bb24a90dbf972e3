/*
 * Wraps one discussion with the response's success flag; either may be null.
 */
package com.ixnolor.android.core.platform.data.entities.generated.discussion

class SingleDiscussionResponseJson {
    @JvmField var success: Boolean? = null
    @JvmField var discussion: DiscussionJson? = null
}
