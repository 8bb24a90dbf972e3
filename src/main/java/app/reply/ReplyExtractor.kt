/*
 * Unwraps a Nullable to its DiscussionPostState, and the cast throws when the value is null or of
 * another type.
 */
package app.reply

import app.discussion.ui.DiscussionPostState
import app.util.optional.Nullable

internal object ReplyExtractor : (Nullable<*>) -> DiscussionPostState {
    override fun invoke(it: Nullable<*>): DiscussionPostState {
        val value = it.value as DiscussionPostState
        return value
    }
}
