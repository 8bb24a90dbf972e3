package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.util.optional.Nullable
import app.discussion3.ReplyItem

object ReplyItemViewModelSelector : Lambda<Any?>(1), (Nullable<ReplyItem>) -> Any? {

    /**
     * Throws NullPointerException on an empty wrapper. Inputs must already pass HasValueFilter.
     */
    override fun invoke(it: Nullable<ReplyItem>): Any? = it.value!!.viewModel

}
