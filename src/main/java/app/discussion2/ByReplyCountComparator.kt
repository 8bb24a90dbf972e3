/*
 * Orders summaries by viewCount, highest first, because compareValues receives the second summary
 * first.
 */
package app.discussion2

import app.discussion.model.DiscussionSummary

internal class ByReplyCountComparator<T> : Comparator<DiscussionSummary> {
    override fun compare(o1: DiscussionSummary, o2: DiscussionSummary) = compareValues(o2.viewCount, o1.viewCount)
}
