/*
 * Declares a reply. Its fields are read and written directly; discussionId ties it to its topic,
 * and only the sender is read-only.
 */
package com.ixnolor.android.core.domain.entities.discussion

import app.course.model.CourseItem
import messaging.MessageSender

/**
 * A reply to a discussion topic (implemented by realm.model.DiscussionReplyRealm).
 */
interface DiscussionReply {
    var id: Int
    var content: String?
    var subtitle: String?
    var discussionId: Int?
    var timestamp: Int?
    var body: String?
    var position: Int?
    var score: Int?
    var deleted: Boolean?
    val sender: MessageSender?
    var courseItem: CourseItem?
}
