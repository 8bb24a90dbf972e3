/*
 * Passes only when the wrapped value is present, meaning it is not null.
 */
package app.discussion.ui

import app.util.optional.Nullable

object HasItemPredicate : (Nullable<Any?>) -> Boolean {

    override fun invoke(it: Nullable<Any?>) = it.value != null
}
