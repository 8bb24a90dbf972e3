package app.error

/** A call that was interrupted or cancelled before it finished. */
typealias CancelledError = java.io.InterruptedIOException
