/*
 * Declares a discussion topic. Plain fields are read and written directly, the replies go through
 * a getter and a setter, and the sender, audience, attachment, groups and visibility are
 * read-only.
 */
package com.ixnolor.android.core.domain.entities.discussion

import app.course.model.CourseItem
import app.sharing.RecipientLists
import app.threading.ItemGroups
import app.threading.Visibility
import messaging.MessageSender

/**
 * A discussion topic as the app keeps it (implemented by realm.model.DiscussionRealm).
 */
interface Discussion {
    fun getComments(): List<DiscussionReply>
    /**
     * Takes a null list although getComments always returns one, so the implementer decides what
     * null becomes.
     */
    fun setComments(value: List<DiscussionReply>?)
    var id: Int
    var title: String?
    var content: String?
    var subtitle: String?
    var pinned: Boolean?
    var timestamp: Int?
    var body: String?
    var viewCount: Int?
    var subjectLine: String?
    var authorName: String?
    var replyCount: Int?
    var excerpt: String?
    var position: Int?
    val sender: MessageSender?
    val recipientLists: RecipientLists?
    val courseItem: CourseItem?
    val recipients: ItemGroups?
    val visibility: Visibility?
}
