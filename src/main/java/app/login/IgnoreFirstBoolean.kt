/*
 * Combiner that ignores the Unit argument and returns the Boolean unchanged.
 */
package app.login

object IgnoreFirstBoolean : Function2<Unit, Boolean, Boolean> {
    override fun invoke(
        unit: Unit,
        value: Boolean,
    ): Boolean {
        return value
    }
}
