/*
 * Holds a post's id, author id, first item id and text, and serves them through the ReplyInfo
 * accessors. It is built either from a message body or from a post plus its updated summary.
 */
package app.discussion.ui

import messages.MessageBody
import app.discussion3.ForumPost
import app.threading.ReplyInfo
import app.threading.Summary

class DiscussionPostState : ReplyInfo {

    var postId: Int? = null

    var authorId: Int? = null

    /**
     * The accessors remap fields: index() is itemId, lastId is postId, label is text and parentId
     * is authorId.
     */
    override fun index() = itemId

    override val lastId get() = postId

    override val label get() = text

    override val parentId get() = authorId

    var itemId: Int? = null

    var text: String? = null

    constructor(postId: Int, authorId: Int?, messageBody: MessageBody) {
        this.postId = postId
        this.authorId = authorId
        // Null when the message body has no items.
        this.itemId = messageBody.items.firstOrNull()?.id
        this.text = messageBody.text
    }

    constructor(postId: Int, post: ForumPost, updatedPost: Summary) {
        this.postId = postId
        this.authorId = post.authorId
        // Item id and text come from the updated summary, while the author comes from the original
        // post.
        this.itemId = updatedPost.index()
        this.text = updatedPost.description
    }

}
