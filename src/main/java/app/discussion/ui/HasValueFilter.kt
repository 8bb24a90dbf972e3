/*
 * Predicate that passes only Nullable wrappers whose value is not null.
 */
package app.discussion.ui

import kotlin.jvm.internal.Lambda
import app.util.optional.Nullable

object HasValueFilter : Lambda<Boolean>(1), (Nullable<*>) -> Boolean {

    override fun invoke(it: Nullable<*>): Boolean = it.value != null

}
