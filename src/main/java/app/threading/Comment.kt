package app.threading

import app.course.model.CourseItem
import app.messaging.MessageSender

/**
 * A parentId of 0 marks a top-level comment. threads groups direct replies under it.
 */
interface Comment {

    fun text(): String?

    fun sender(): MessageSender?

    fun subtitle(): String?

    fun detail(): String?

    fun isDeleted(): Boolean?

    fun number(): Int?

    val id: Int

    val replyCount: Int?

    val timestamp: Int?

    val courseItem: CourseItem?

    val parentId: Int?

    /** Until when (in epoch seconds) its author may still edit or delete it; null when they may not. */
    fun getExpiresAt(): Int?
}
