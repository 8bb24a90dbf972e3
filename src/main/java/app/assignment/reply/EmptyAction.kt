/*
 * Shared stateless action whose invoke does nothing and returns Unit.
 */
package app.assignment.reply

/** No-op action. */
internal object EmptyAction : Function0<Unit> {
    override fun invoke() = Unit
}
