/*
 * Combiner that ignores the Unit argument and returns the Boolean unchanged.
 */
package app.login

internal object BooleanSecondSelector : Function2<Unit, Boolean, Boolean> {
    override fun invoke(
        unit: Unit,
        aBoolean: Boolean,
    ): Boolean {
        return aBoolean
    }
}
