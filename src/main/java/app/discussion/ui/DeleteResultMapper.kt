/*
 * Reduces a finished delete's pair of success and post to the success flag alone.
 */
package app.discussion.ui

import app.discussion3.ForumPost

/** Whether a delete succeeded. */
object DeleteResultMapper : (Pair<Boolean, ForumPost>) -> Boolean {
    override fun invoke(result: Pair<Boolean, ForumPost>): Boolean = result.first
}
