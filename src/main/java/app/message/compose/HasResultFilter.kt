/*
 * Passes only optional wrappers whose value is not null.
 */
package app.message.compose

import app.util.optional.Nullable

internal object HasResultFilter : Function1<Nullable<*>, Boolean> {
    override fun invoke(result: Nullable<*>): Boolean {
        return result.value != null
    }
}
