/*
 * Turns transferred and total counts into a whole percentage on the owning task's state, passing
 * the state to the listener only when that percentage changes and the task isn't completed.
 */
package app.download2

import app.download.DownloadProgress
import io.reactivex.rxjava3.core.Emitter as e_2

class ProgressCallback constructor(
    private val owner: UnitDownloadTask, private val listener: e_2<DownloadProgress>
) : Function2<Any, Any, Boolean> {

    override fun invoke(chunk: Any, file: Any): Boolean {
        val totalFile = (file as Number).toLong()
        val chunkLong = (chunk as Number).toLong()
        return if (totalFile.toLong() == 0L) {
            owner.stopped.not()
        } else {
            // The result is truncated, so 333 of 1000 gives 33.
            val percentage = (chunkLong.toFloat() / totalFile * 100).toInt()
            if (percentage != owner.state.progressPercent) {
                owner.state.setProgressPercent(percentage)
                if (!owner.completed) {
                    listener.b(owner.state)
                }
            }
            // Both branches return true until the owner is stopped.
            owner.stopped.not()
        }
    }

}
