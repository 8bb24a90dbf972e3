package app.mapping

import app.sharing.RecipientLists
import app.threading.Comment
import app.threading.Discussion
import app.threading.ItemGroups

// A stored discussion's and reply's values under the names of the server's JSON, as ResponseMapper's
// discussion copy reads them.

/** Whether the author may still edit or delete it: until getExpiresAt (epoch seconds), never when that is null. */
private fun withinEditWindow(expiresAt: Int?) = expiresAt != null && System.currentTimeMillis() / 1000 < expiresAt

val Discussion.body get() = text()
val Discussion.preview get() = subtitle()
val Discussion.courseId get() = position()
val Discussion.formattedTimestamp get() = detail()
val Discussion.subscribed get() = isFlagged()
val Discussion.editable get() = withinEditWindow(getExpiresAt())
val Discussion.deletable get() = withinEditWindow(getExpiresAt())
val Discussion.sender get() = sender()
val Discussion.recipients get() = recipientLists()
val Discussion.attachment get() = courseItem()
val Discussion.audienceOptions get() = itemGroups()
val Discussion.replyCount get() = count()
val Discussion.replies get() = comments
val Discussion.lastActivity get() = number()?.toLong()

val ItemGroups.courses get() = recipients

private fun ids(values: List<String>?) = values?.mapNotNull { it.toIntOrNull() }
val RecipientLists.userIds get() = ids(getUserIds())
val RecipientLists.groupIds get() = ids(getGroupIds())
val RecipientLists.branchIds get() = ids(getBranchIds())
val RecipientLists.courseIds get() = ids(getCourseIds())
val RecipientLists.instructorCourseIds get() = ids(getCategoryIds())
val RecipientLists.learnerCourseIds get() = ids(getRoleIds())

val Comment.body get() = text()
val Comment.preview get() = subtitle()
val Comment.sender get() = sender()
val Comment.discussionId get() = number()
val Comment.formattedTimestamp get() = detail()
val Comment.deletable get() = withinEditWindow(getExpiresAt())
val Comment.attachment get() = courseItem
val Comment.likeCount get() = replyCount
val Comment.liked get() = isDeleted()

/** The stored topic keeps no lock flag, so the copy leaves the server's default. */
val Discussion.locked: Boolean? get() = null

/** The stored topic keeps no replies-allowed flag, so the copy leaves the server's default. */
val Discussion.repliesAllowed: Boolean? get() = null
