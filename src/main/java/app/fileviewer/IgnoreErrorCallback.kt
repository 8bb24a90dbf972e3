/*
 * Error handler that drops any throwable, doing nothing.
 */
package app.fileviewer

internal object IgnoreErrorCallback : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = Unit

}
