package app.discussion.model

import app.threading.Discussion
import app.threading.Visibility

/**
 * A discussion topic as the list shows it, read once from the topic (or empty when there is none):
 * viewCount is the number of replies, replyCount the time of the latest activity, description the
 * attachment's title.
 */
class DiscussionSummary(discussion: Discussion?) {
    val discussionId: Int = discussion?.id ?: 0
    val title: String = discussion?.title ?: ""
    val timestamp: Int = discussion?.timestamp ?: 0
    @JvmField
    val viewCount: Int = discussion?.count() ?: 0
    val replyCount: Int = discussion?.number() ?: 0
    @JvmField
    val isNew: Boolean = discussion?.isFlagged() ?: false
    val displayName: String = discussion?.sender()?.nameFormatted ?: ""
    val avatarUrl: String = discussion?.sender()?.avatar ?: ""
    val description: String = discussion?.courseItem()?.title ?: ""
    val visibility: Visibility? = discussion?.visibility()
}
