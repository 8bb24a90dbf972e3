/*
 * Unwraps the reply, so callers must pass a wrapper that holds a value.
 */
package app.discussion.ui

import app.discussion3.ReplyItem
import app.util.optional.Nullable

object PostExtractor :
        (Nullable<ReplyItem>) -> ReplyItem {

    override fun invoke(it: Nullable<ReplyItem>) = it.value!!
}
