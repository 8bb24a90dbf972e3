/*
 * Error consumer that drops every Throwable without logging or rethrowing it.
 */
package app.login

object IgnoreErrorAction : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
    }
}
