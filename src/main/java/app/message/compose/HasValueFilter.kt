/*
 * Accepts a wrapper only when it holds a non-null value of any type.
 */
package app.message.compose

import app.util.optional.Nullable

internal object HasValueFilter : Function1<Nullable<*>, Boolean> {
    override fun invoke(maybeValue: Nullable<*>): Boolean {
        return maybeValue.value != null
    }
}
