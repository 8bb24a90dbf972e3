package app.discussion.ui

import app.discussion3.ForumPost
import app.util.optional.Nullable

/** The post whose like changed; it follows a has-value filter, so the post is there. */
object LikeUpdateUnwrapper : (Nullable<ForumPost>) -> ForumPost {
    override fun invoke(it: Nullable<ForumPost>): ForumPost = it.value!!
}
