package app.discussion.ui

import app.discussion3.ForumPost
import app.discussion3.ReplyItem
import app.rx2.SharedStream

/**
 * On error, disables the like on the post, passes the reply to its update listener
 * and emits false.
 */
class PostDeleteErrorHandler :
        (Throwable) -> SharedStream<Boolean> {

    val discussion: ForumPost
    val post: ReplyItem

    constructor(discussion: ForumPost, post: ReplyItem) {
        this.discussion = discussion
        this.post = post
    }

    /**
     * The throwable is never inspected, so every error takes the same path.
     */
    override fun invoke(it: Throwable): SharedStream<Boolean> {
        with(discussion) {
            toggleLike()
            // Skipped when the post has no update listener.
            post.binder?.invoke(post)
            return SharedStream.just(false)
        }
    }
}
