package app.util2

/**
 * The app's log, in the short form some classes use (Logger2 is the long form; one
 * implementation, [AndroidLogger], serves both). A tag of null means the default tag.
 */
interface Logger {
    fun log(message: String, tag: String? = null)
    fun debug(message: String, tag: String? = null)
    fun warning(message: String, tag: String? = null)
    fun error(message: String, tag: String? = null)
    fun exception(throwable: Throwable, message: String? = null)
    fun logError(throwable: Throwable, message: String?, tag: String?)
}
