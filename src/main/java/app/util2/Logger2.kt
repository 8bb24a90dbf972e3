package app.util2

interface Logger2 {
    fun logVerbose(tag: String, message: String? = null)
    fun logDebug(tag: String, message: String? = null)
    fun logInfo(tag: String, message: String? = null)
    fun logWarning(tag: String, message: String? = null)
    /**
     * Unlike logThrowable, tag and message are required here and cannot be null.
     */
    fun logException(throwable: Throwable, tag: String, message: String)
    fun logThrowable(throwable: Throwable, tag: String? = null, message: String? = null)
}
