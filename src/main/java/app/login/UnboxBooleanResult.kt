/*
 * Casts the value to Boolean; null or non-Boolean input throws.
 */
package app.login

object UnboxBooleanResult : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value as Boolean
    }
}
