package app.discussion.ui

import app.discussion3.ReplyItem
import app.util.optional.Nullable

/** The reply row whose like was tapped; it follows a has-value filter, so the row is there. */
object LikeUpdateUnwrapper : (Nullable<*>) -> ReplyItem {
    override fun invoke(it: Nullable<*>): ReplyItem = it.value as ReplyItem
}
