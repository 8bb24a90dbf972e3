package app.discussion.ui

import app.util.optional.Nullable

object HasValuePredicate : (Nullable<Any?>) -> Boolean {

    /**
     * True only when the wrapped value is non-null. This is the same check as HasItemPredicate.
     */
    override fun invoke(it: Nullable<Any?>) = it.value != null
}
