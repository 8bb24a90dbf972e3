/*
 * Checks the order in which DiscussionListViewModel.sorted returns topics for each sort order.
 * Four fake topics are built as dynamic proxies and passed through dtoToUnit, and only their
 * resulting discussionId values are compared.
 */
package app.discussion

import app.discussion.list.DiscussionListViewModel
import app.discussion.list.DiscussionListViewModel.SortOrder
import app.discussion.list.dtoToUnit
import app.threading.Discussion
import org.junit.Assert.assertEquals
import org.junit.Test
import java.lang.reflect.Proxy

/** The discussion list's sort orders, as the tab shows the topics. */
class DiscussionListSortTest {

    /** A topic with the given id, creation time, reply count and new-activity flag. */
    private fun topic(id: Int, timestamp: Int, replies: Int, new: Boolean = false) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Discussion::class.java)) { _, method, _ ->
            when (method.name) {
                "getId" -> id
                "getTimestamp" -> timestamp
                "count" -> replies
                "isFlagged" -> new
                else -> null
            }
        } as Discussion

    /**
     * Topics 2 and 4 share timestamp 300 and are the only flagged ones. Topic 3 has the most
     * replies, and topic 1 has none.
     */
    private val topics = listOf(
        topic(1, timestamp = 100, replies = 0),
        topic(2, timestamp = 300, replies = 2, new = true),
        topic(3, timestamp = 200, replies = 5),
        topic(4, timestamp = 300, replies = 1, new = true)
    ).dtoToUnit()

    /**
     * Maps the sorted units to their ids, so each assertion compares only order and membership.
     */
    private fun ids(sort: SortOrder) = DiscussionListViewModel.sorted(topics, sort).map { it.discussionId }

    @Test
    fun recentKeepsEveryTopicNewestFirstTiesToTheNewerId() {
        // The timestamps run 300, 300, 200, 100. The tie at 300 is expected as 4 before 2, so the
        // higher id comes first.
        assertEquals(listOf(4, 2, 3, 1), ids(SortOrder.Recent))
    }

    @Test
    fun activityOrdersKeepTopicsWithRepliesMostRepliedFirst() {
        // Topic 1, with 0 replies, is absent. The rest fall by replies: 3 (5), 2 (2), 4 (1).
        assertEquals(listOf(3, 2, 4), ids(SortOrder.MostActiveEver))
        // Only the flagged topics 2 and 4 are expected, with 2's two replies ahead of 4's one.
        // Topic 3 is left out even though it has the most replies.
        assertEquals(listOf(2, 4), ids(SortOrder.MostRecentlyActive))
    }
}
