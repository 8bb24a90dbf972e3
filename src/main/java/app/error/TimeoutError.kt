package app.error

/** A call that timed out (OkHttp throws SocketTimeoutException). */
typealias TimeoutError = java.net.SocketTimeoutException
