package app.support

import app.threading.Summary
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicAudienceOptionsJson
import com.ixnolor.android.core.platform.data.entities.generated.discussion.DiscussionTopicToPostJson

/** A topic draft in the server's form: title, text, visibility, the audience's time window, the attached file and the chosen audience. */
fun Summary.Companion.toTopicJson(summary: Summary): DiscussionTopicToPostJson =
    DiscussionTopicToPostJson().apply {
        title = summary.title
        description = summary.description
        visibility = summary.visibility()?.name
        audienceOptions = summary.bounds()?.let { bounds ->
            DiscussionTopicAudienceOptionsJson().apply {
                start = bounds.start?.toString()
                end = bounds.end?.toString()
            }
        }
        attachment = summary.index()
        audience = summary.audience
    }
