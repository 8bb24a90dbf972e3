/*
 * Orders summaries by timestamp, newest first: with timestamps 5 and 3, 5 sorts ahead.
 */
package app.discussion2

import app.discussion.model.DiscussionSummary

internal class ByDateComparator<T> : Comparator<DiscussionSummary> {
    override fun compare(o1: DiscussionSummary, o2: DiscussionSummary) = compareValues(o2.timestamp, o1.timestamp)
}
