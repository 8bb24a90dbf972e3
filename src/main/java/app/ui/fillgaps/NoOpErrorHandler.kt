/*
 * An error handler that accepts any Throwable and does nothing with it.
 */
package app.ui.fillgaps

internal val NoOpErrorHandler = { _: Throwable -> }
