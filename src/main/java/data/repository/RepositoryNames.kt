package data.repository

import app.network2.TalentApi
import app.threading.ReplyInfo
import app.threading.Summary
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicAudienceOptionsJson

// The server API's lists and the discussion drafts' values under the names the repositories read.

val TalentApi.courses get() = getCourses()

val TalentApi.discussions get() = getDiscussions()

/** The visibility as the server spells it (public, private, audience). */
val Summary.visibility: String? get() = visibility()?.name

/** The audience's time window in the server's form. */
val Summary.audienceOptions: DiscussionTopicAudienceOptionsJson?
    get() = bounds()?.let { bounds ->
        DiscussionTopicAudienceOptionsJson().apply {
            start = bounds.start?.toString()
            end = bounds.end?.toString()
        }
    }

/** The attached file's id. */
val Summary.attachment get() = index()

/** The attached file's id. */
val ReplyInfo.attachment get() = index()
