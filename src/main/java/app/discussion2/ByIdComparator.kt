/*
 * Orders summaries by discussionId, descending: with ids 9 and 4, 9 comes first.
 */
package app.discussion2

import app.discussion.model.DiscussionSummary

internal class ByIdComparator<T> : Comparator<DiscussionSummary> {
    override fun compare(o1: DiscussionSummary, o2: DiscussionSummary) = compareValues(o2.discussionId, o1.discussionId)
}
