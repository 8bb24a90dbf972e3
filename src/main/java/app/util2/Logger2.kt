package app.util2

interface Logger2 : Logger {
    fun logVerbose(tag: String, message: String? = null)
    fun logDebug(tag: String, message: String? = null)
    /** A failure logged with its message (Kotlin callers only: Java's logDebug(tag, null) keeps meaning the line above). */
    @JvmSynthetic
    fun logDebug(message: String, error: Throwable) = logThrowable(error, message = message)
    fun logInfo(tag: String, message: String? = null)
    fun logWarning(tag: String, message: String? = null)
    /**
     * Unlike logThrowable, tag and message are required here and cannot be null.
     */
    fun logException(throwable: Throwable, tag: String, message: String)
    fun logThrowable(throwable: Throwable, tag: String? = null, message: String? = null)

    /**
     * The calls with left-out arguments as Java code makes them: a set bit of [mask] leaves that argument out (2 the
     * second, 4 the third); [marker] is unused.
     */
    object LoggerDefaults {
        @JvmStatic
        fun logThrowableDefault(logger: Logger2, throwable: Throwable, tag: String?, message: String?, mask: Int, marker: Any?) =
            logger.logThrowable(throwable, if (mask and 2 != 0) null else tag, if (mask and 4 != 0) null else message)

        @JvmStatic
        fun logDebugDefault(logger: Logger2, tag: String, message: String?, mask: Int, marker: Any?) =
            logger.logDebug(tag, if (mask and 2 != 0) null else message)

        @JvmStatic
        fun logException(logger: Logger2, throwable: Throwable, tag: String, message: String?, mask: Int, marker: Any?) =
            if (mask and 4 != 0 || message == null) logger.logThrowable(throwable, tag) else logger.logException(throwable, tag, message)
    }
}
