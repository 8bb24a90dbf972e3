/*
 * A predicate over Unit that accepts every input it is given.
 */
package app.message.compose

internal object AlwaysTrueFilter : Function1<Unit, Boolean> {
    override fun invoke(ignore: Unit): Boolean = true
}
