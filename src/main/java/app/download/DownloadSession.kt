/*
 * Contract for one download: its identifiers, progress as a Flowable of DownloadProgress plus
 * polling getters, and paired getters and setters for the paused, ready and finished flags.
 */
package app.download

import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable

interface DownloadSession {

    val downloadId: String?

    val progressFlow: Flowable<DownloadProgress>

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

    /**
     * Returns a Disposable, so the caller holds the running work and ends it by disposing.
     */
    fun start(): Disposable

    val groupId: Int?

    val unitId: Int?

    val isOnlineOnly: Boolean

    val flowable: Flowable<DownloadProgress>

    fun setQueued(queued: Boolean)

    fun isAlive(): Boolean

}
