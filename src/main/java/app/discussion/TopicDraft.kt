package app.discussion

import app.threading.Bounds
import app.threading.Summary
import app.threading.Visibility

/** A topic as typed on the edit screen: its subject, text, visibility, the attached file's id and the chosen audience. */
class TopicDraft(
    override val title: String?,
    override val description: String?,
    private val access: Visibility,
    private val attachmentId: Int?,
    override val audience: String? = null
) : Summary {
    override fun index(): Int? = attachmentId
    override fun visibility(): Visibility = access
    override fun bounds(): Bounds? = null
}
