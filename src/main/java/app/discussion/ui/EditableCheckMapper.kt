package app.discussion.ui

import app.discussion3.ForumPost
import app.util.optional.Nullable

object EditableCheckMapper :
        (Nullable<ForumPost>) -> Boolean {

    override fun invoke(it: Nullable<ForumPost>): Boolean {
        val post = it.value
        // No selected post counts as true.
        if (post == null) return true
        // Both flags are required. Editable alone or archived alone gives false.
        return post.isEditable && post.isArchived
    }
}
