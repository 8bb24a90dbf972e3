package app.download2

import app.downloader.DownloaderException
import app.http.OkHttpProvider
import app.schedulers.SchedulerProvider
import app.util2.FileManager
import app.util2.Logger2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.flowables.ConnectableFlowable
import okhttp3.Call
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Writes the body of url to filePath and reports whole-number percentages. progress is the
 * starting percent, and a value is emitted only when it changes.
 */
class FileDownloader(
    var url: String,
    var filePath: String,
    var progress: Int,
    log: Logger2,
    okHttpProvider: OkHttpProvider,
    fileUtil: FileManager,
    schedulers: SchedulerProvider
) {

    companion object {
        const val STATE_FINISHED = 3
        const val STATE_CANCELLED = 4
        const val STATE_IDLE = 6
    }

    private val logger = log
    private val okHttpProvider = okHttpProvider
    private val fileUtil = fileUtil

    lateinit var output: OutputStream
    lateinit var downloadCall: Call
    private var finished = false

    var state = STATE_IDLE

    /**
     * This source emits nothing itself. Values and terminal events arrive through emitters passed
     * to readBody and fail.
     */
    private var _downloadFlowable: ConnectableFlowable<Int>? = Flowable.create<Int>({ }, BackpressureStrategy.LATEST)
        .subscribeOn(schedulers.io())
        .observeOn(schedulers.io())
        .publish()

    private var cancelled = AtomicBoolean(false)

    init {
        (0..10000000).random()
    }

    /**
     * downloadedBytes are bytes already on disk, and the total is contentLength plus
     * downloadedBytes. For example, with 400 bytes on disk and a 600-byte body, reading 100 bytes
     * gives (100+400)/1000*100 = 50. The body and output are closed on every exit.
     */
    fun readBody(response: Response, downloadedBytes: Long, emitter: FlowableEmitter<Int>) {
        val responseBody = response.body ?: return

        val inputStream = BufferedInputStream(responseBody.source().inputStream())
        val data = ByteArray(1024)
        val length = responseBody.contentLength().toDouble() + downloadedBytes
        var read = 0L

        try {
            var count: Int
            while (true) {
                count = inputStream.read(data)
                if (count == -1) break

                read += count.toLong()

                output.write(data, 0, count)

                // Checked after the chunk is written, so cancellation takes effect at the next
                // chunk boundary.
                if (cancelled.get()) {
                    downloadCall.cancel()
                    throw DownloaderException.Cancelled
                }

                val newProgress = ((read + downloadedBytes) / length * 100).toInt()
                if (progress == newProgress) continue

                progress = newProgress
                if (!finished) {
                    emitter.onNext(newProgress)
                }
            }

            state = STATE_FINISHED
            if (!finished) {
                finished = true
                emitter.onComplete()
            }
        } finally {
            responseBody.close()
            output.close()
        }
    }


    val progressFlow: Flowable<Int>
        get() = _downloadFlowable!!.share()

    /**
     * Emits the error once, and not at all after downstream cancelled.
     */
    fun fail(emitter: FlowableEmitter<Int>, throwable: Throwable) {
        if (!finished) {
            if (!emitter.isCancelled) {
                finished = true
                emitter.onError(throwable)
            }
        }
    }

    fun startDownload(): Disposable {
        if (state != STATE_IDLE) throw DownloaderException.AlreadyStarted
        return _downloadFlowable!!.connect()
    }

    /**
     * Only sets the flag and state. readBody stops at its next chunk.
     */
    fun cancel(deleteDestinationFile: Boolean) {
        cancelled.set(true)
        state = STATE_CANCELLED
        logger.debug("STOPPING $this", "FileDownloader")
    }
}
