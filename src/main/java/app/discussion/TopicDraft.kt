package app.discussion

import app.threading.Bounds
import app.threading.Summary
import app.threading.Visibility

/** A topic as typed on the edit screen: its subject, text, audience and the attached file's id. */
class TopicDraft(
    override val title: String?,
    override val description: String?,
    private val audience: Visibility,
    private val attachmentId: Int?
) : Summary {
    override fun index(): Int? = attachmentId
    override fun visibility(): Visibility = audience
    override fun bounds(): Bounds? = null
}
