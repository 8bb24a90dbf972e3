package app.discussion.ui

import app.util.optional.Nullable

/**
 * True only when a value is present. Use it before ValueUnwrapper so the unwrap never sees an
 * empty value.
 */
object HasValuePredicate : (Nullable<*>) -> Boolean {

    override fun invoke(it: Nullable<*>): Boolean {
        return it.value != null
    }
}
