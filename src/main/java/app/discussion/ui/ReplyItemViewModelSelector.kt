/*
 * Unwraps a Nullable holding a ReplyItem and returns its ForumPost. An empty wrapper or any other
 * value makes the cast throw.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.util.optional.Nullable
import app.discussion3.ReplyItem
import app.discussion3.ForumPost

object ReplyItemViewModelSelector : Lambda<ForumPost>(1), (Nullable<*>) -> ForumPost {

    override fun invoke(it: Nullable<*>): ForumPost = (it.value as ReplyItem).viewModel

}
