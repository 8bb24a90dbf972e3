/*
 * Declares a discussion's readable and updatable fields, its comments and its edit window, and
 * derives comment threads from the flat comment list by grouping each top-level comment with its
 * direct replies.
 */
package app.threading

import app.course.model.CourseItem
import app.messaging.MessageSender
import app.sharing.RecipientLists

interface Discussion {

    fun updateText(value: String)

    fun text(): String

    fun sender(): MessageSender?

    var comments: List<Comment>?

    fun label(): String?

    fun subtitle(): String?

    fun detail(): String?

    fun position(): Int?

    fun isFlagged(): Boolean?

    fun visibility(): Visibility?

    fun count(): Int?

    fun key(): String

    fun itemGroups(): ItemGroups?

    fun updatePosition(value: Int?)

    fun note(): String?

    fun number(): Int?

    fun updateLabel(value: String)

    fun updateDetail(value: String)

    fun updateCount(value: Int?)

    fun recipientLists(): RecipientLists?

    val id: Int

    val timestamp: Int?

    val title: String?

    fun courseItem(): CourseItem?

    /** Until when (in epoch seconds) its author may still edit or delete it; null when they may not. */
    fun getExpiresAt(): Int?

    // Each thread is a top-level comment (parent 0) followed by its direct replies.
    val threads: List<List<Comment>>
        get() {
            val threadList = ArrayList<MutableList<Comment>>()
            // A null comment list yields no threads.
            val comments: List<Comment> = this.comments ?: emptyList()
            var index = 0
            for (c in comments) {
                // Only comments whose parentId is exactly 0 start a thread; any other comment
                // appears only as a reply under a top-level comment whose id matches its parentId.
                if (c.parentId == null || c.parentId != 0) {
                    continue
                }
                if (threadList.size <= index) {
                    threadList.add(ArrayList())
                }
                threadList[index].add(c)

                val otherComments: List<Comment> = this.comments ?: emptyList()
                // The whole list is scanned again, so replies keep list order and a reply to a
                // reply is never included. Example: A (id 1, parent 0), B (id 2, parent 1), C (id
                // 3, parent 2) gives [[A, B]].
                for (comment2 in otherComments) {
                    if (comment2.parentId != null && comment2.parentId == c.id) {
                        threadList[index].add(comment2)
                    }
                }
                index++
            }
            return threadList
        }
}
