package app.download

/**
 * Flags are read and set separately; progress, error code and progress info may be null.
 */
interface DownloadSession {

    val downloadId: String

    val progressFlow: kl.d_2<DownloadProgress>

    fun getAttemptCount(): Int

    fun getProgress(): Int?

    fun getErrorCode(): Int?

    fun getProgressInfo(): DownloadProgress?

    fun isRunning(): Boolean

    fun isPaused(): Boolean

    fun isReady(): Boolean

    fun isFinished(): Boolean

    fun setPaused(value: Boolean)

    fun setReady(value: Boolean)

    fun setFinished(value: Boolean)

    fun setPersistent(value: Boolean)

    fun start(): ll.b_2

}
