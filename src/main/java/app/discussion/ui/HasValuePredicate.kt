/*
 * A predicate that passes a Nullable only when its value is non-null.
 */
package app.discussion.ui

import app.util.optional.Nullable

object HasValuePredicate : (Nullable<*>) -> Boolean {

    override fun invoke(it: Nullable<*>): Boolean {
        return it.value != null
    }
}
