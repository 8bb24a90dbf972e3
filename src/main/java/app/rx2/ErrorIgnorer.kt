/*
 * One shared no-op error handler, reachable only through INSTANCE.
 */
package app.rx2

/** Drops an error. */
class ErrorIgnorer private constructor() : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {}

    companion object {
        @JvmField
        val INSTANCE = ErrorIgnorer()
    }
}
