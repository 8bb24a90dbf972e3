/*
 * Turns either a Discussion or a Comment into one flat, mutable record that the UI reads, copying
 * sender, attachment and expiry data and using 0, an empty string or false wherever the source
 * value is null. The first constructor sets sourceType to 1 and the second sets it to 2, so
 * readers can tell which kind of source built a record. Equality and hashing look only at id. This
 * means two records with the same id but different content count as the same item in sets and
 * maps. toggleLike changes liked and likeCount in place.
 */
package app.discussion3

import android.os.Looper
import app.threading.Comment
import app.threading.Discussion
import app.threading.ItemGroups
import app.threading.Visibility
import app.util.MiscUtils

class ForumPost {
    var id = 0
    var title = ""
    var body = ""
    var timestamp = 0
    var replyCount = 0
    var authorId = 0
    var authorName = ""
    var authorRole = ""
    var categoryId: Int? = null
    var categoryName = ""
    var categoryDescription = ""
    var state: Visibility? = null
    var owner: ItemGroups? = null
    var unreadCount = 0
    var isCurrentAuthor = false
    var liked = false
    var likeCount = 0
    var isEditable = false
    var isArchived = false
    var isPublished = false
    var sortOrder = 0
    var sortDirection = 0
    var sourceType = 0

    /**
     * Builds a record from a discussion. A non-null detailUnreadCount takes priority over
     * discussion.count(). For example, 3 and 7 gives 3, null and 7 gives 7, and null and null
     * gives 0.
     */
    constructor(
        discussion: Discussion,
        currentUserId: Int,
        detailUnreadCount: Int?
    ) {
        // main thread comparison; its result is not used
        Looper.myLooper() == Looper.getMainLooper()
        id = discussion.id
        title = discussion.title ?: ""
        body = discussion.text()
        timestamp = discussion.timestamp ?: 0
        replyCount = 0
        authorId = discussion.sender()?.id ?: 0
        // The sender's formatted name; the avatar's address goes in authorRole, where the adapter
        // loads the avatar from.
        authorName = discussion.sender()?.nameFormatted ?: ""
        authorRole = discussion.sender()?.avatar ?: ""
        // The attachment: its name and address.
        categoryId = discussion.courseItem()?.id
        categoryName = discussion.courseItem()?.title ?: ""
        categoryDescription = discussion.courseItem()?.description ?: ""
        state = discussion.visibility()
        owner = discussion.itemGroups()
        unreadCount = detailUnreadCount ?: (discussion.count() ?: 0)
        liked = false
        likeCount = 0
        // A missing sender leaves authorId at 0, so isCurrentAuthor is then true only when
        // currentUserId is also 0.
        isCurrentAuthor = (authorId == currentUserId)
        val expireAt = discussion.getExpiresAt()
        // Compares epoch seconds with the expiry time. With expireAt 1000 and a current time of
        // 999_500 ms, 999 < 1000 gives true. A null expiry gives false.
        isEditable = (expireAt != null && System.currentTimeMillis() / 1000 < expireAt)
        val archiveAt = discussion.getExpiresAt()
        isArchived = (archiveAt != null && System.currentTimeMillis() / 1000 < archiveAt)
        isPublished = true
        sourceType = 1
    }

    /**
     * Builds a record from a comment. retentionDays and discussionStartDays are stored unchanged
     * in sortOrder and sortDirection. The title is empty, unreadCount is 0 and isPublished is
     * false, and state and owner stay null.
     */
    constructor(
        reply: Comment,
        retentionDays: Int,
        discussionStartDays: Int,
        currentUserId: Int
    ) {
        // main thread comparison; its result is not used
        Looper.myLooper() == Looper.getMainLooper()
        id = reply.id
        body = reply.text() ?: ""
        timestamp = reply.timestamp ?: 0
        replyCount = reply.parentId ?: 0
        authorId = reply.sender()?.id ?: 0
        authorName = reply.sender()?.nameFormatted ?: ""
        authorRole = reply.sender()?.avatar ?: ""
        categoryId = reply.courseItem?.id
        categoryName = reply.courseItem?.title ?: ""
        categoryDescription = reply.courseItem?.description ?: ""
        liked = reply.isDeleted() ?: false
        likeCount = reply.replyCount ?: 0
        isCurrentAuthor = (authorId == currentUserId)
        val expireAt = reply.getExpiresAt()
        isEditable = (expireAt != null && System.currentTimeMillis() / 1000 < expireAt)
        val archiveAt = reply.getExpiresAt()
        isArchived = (archiveAt != null && System.currentTimeMillis() / 1000 < archiveAt)
        title = ""
        unreadCount = 0
        isPublished = false
        sortOrder = retentionDays
        sortDirection = discussionStartDays
        sourceType = 2
    }

    /**
     * Returns true for any non-zero replyCount, including a negative one.
     */
    fun hasReplies(): Boolean = replyCount != 0

    /**
     * Flips liked and moves likeCount one step toward the new state, never letting it go below
     * zero. For example, liked true with count 0 gives -1, which is raised to 0, and liked becomes
     * false. Liked false with count 4 gives 5 and liked true.
     */
    fun toggleLike() {
        var newLikeCount = likeCount
        val wasLiked = liked
        newLikeCount += if (wasLiked) -1 else 1
        likeCount = newLikeCount
        liked = !wasLiked
        if (newLikeCount < 0) {
            newLikeCount = 0
        }
        likeCount = newLikeCount
    }

    /**
     * Only id is compared; hashCode returns the same id, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ForumPost) return false
        return id == other.id
    }

    override fun hashCode(): Int = id
}
