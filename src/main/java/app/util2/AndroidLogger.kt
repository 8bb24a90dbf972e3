/*
 * Serves both logging interfaces through android.util.Log, mapping each call to one priority: log
 * and info to info, debug to debug, warnings to warn, and every error and throwable call to error.
 */
package app.util2

import android.util.Log

/** Writes the app's log to Android's log. */
class AndroidLogger(private val defaultTag: String = "App") : Logger, Logger2 {

    /**
     * A null tag falls back to the constructor's tag, "App" unless given.
     */
    private fun tagOf(tag: String?) = tag ?: defaultTag

    override fun log(message: String, tag: String?) { Log.i(tagOf(tag), message) }
    override fun debug(message: String, tag: String?) { Log.d(tagOf(tag), message) }
    override fun warning(message: String, tag: String?) { Log.w(tagOf(tag), message) }
    override fun error(message: String, tag: String?) { Log.e(tagOf(tag), message) }
    /**
     * This call takes no tag, so it always writes under the default tag.
     */
    override fun exception(throwable: Throwable, message: String?) { Log.e(defaultTag, message, throwable) }
    override fun logError(throwable: Throwable, message: String?, tag: String?) { Log.e(tagOf(tag), message, throwable) }

    /**
     * Null messages become empty strings, since Log's message-only calls reject null.
     */
    override fun logVerbose(tag: String, message: String?) { Log.v(tag, message.orEmpty()) }
    override fun logDebug(tag: String, message: String?) { Log.d(tag, message.orEmpty()) }
    override fun logInfo(tag: String, message: String?) { Log.i(tag, message.orEmpty()) }
    override fun logWarning(tag: String, message: String?) { Log.w(tag, message.orEmpty()) }
    override fun logException(throwable: Throwable, tag: String, message: String) { Log.e(tag, message, throwable) }
    override fun logThrowable(throwable: Throwable, tag: String?, message: String?) { Log.e(tagOf(tag), message, throwable) }
}
