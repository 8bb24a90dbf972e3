/*
 * Downloads one URL into a local file over OkHttp, resuming from the file's current length, and
 * reports whole-number percent progress through an RxJava Flowable. The work runs inside
 * Flowable.create on the io scheduler. The methods download, readBody and fail all write to that
 * one emitter, and the finished flag lets only the first terminal event through. The flowable is
 * published, so callers subscribe through progressFlow and then call startDownload to connect it.
 * Calling cancel only raises a flag, which the transfer checks between steps.
 */
package app.download2

import downloads.DownloadError
import network.CallHandler
import app.schedulers.SchedulerProvider
import app.util2.FileManager
import app.util2.Logger2
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.flowables.ConnectableFlowable
import io.reactivex.schedulers.Schedulers
import okhttp3.Call
import okhttp3.Request
import okhttp3.Response
import java.io.BufferedInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The progress argument is the last reported percent; readBody emits only when the newly computed
 * percent differs from it.
 */
class FileDownloader(
    var url: String,
    var filePath: String,
    var progress: Int,
    log: Logger2,
    okHttpProvider: CallHandler,
    fileUtil: FileManager,
    schedulers: SchedulerProvider
) {

    /**
     * The state is IDLE before a run, 1 for a fresh transfer, 2 for a resumed one, then FINISHED;
     * cancel sets CANCELLED.
     */
    companion object {
        const val STATE_FINISHED = 3
        const val STATE_CANCELLED = 4
        const val STATE_IDLE = 6
    }

    private val logger = log
    private val okHttpProvider = okHttpProvider
    private val fileUtil = fileUtil

    /**
     * The stream is opened in download before the request runs. readBody closes it in its finally
     * block, and each failure path after the open closes it itself.
     */
    lateinit var output: OutputStream
    lateinit var downloadCall: Call
    /**
     * Set on the first onComplete or onError, after which every later onNext, onComplete and
     * onError is skipped.
     */
    private var finished = false

    var state = STATE_IDLE

    /**
     * Values and terminal events reach the emitter through readBody and fail.
     */
    private var _downloadFlowable: ConnectableFlowable<Int>? = Flowable.create<Int>({ download(it) }, BackpressureStrategy.LATEST)
        .subscribeOn(Schedulers.from { schedulers.io().scheduleDirect(it) })
        .observeOn(Schedulers.from { schedulers.io().scheduleDirect(it) })
        .publish()

    /**
     * An HTTP GET of url into filePath. A file already there is resumed: the request asks only for
     * the bytes after its length ("bytes=1048576-") and the file is opened for append.
     */
    private fun download(emitter: FlowableEmitter<Int>) {
        // This only parses the string, so a malformed URL fails with InvalidUrl before the file is
        // touched.
        try {
            URL(url)
        } catch (e: Throwable) {
            fail(emitter, DownloadError.InvalidUrl)
            return
        }
        if (cancelled.get()) {
            fail(emitter, DownloadError.Cancelled)
            return
        }
        // A rerun after a full transfer completes at once, without a new request.
        if (state == STATE_FINISHED) {
            if (!finished) {
                finished = true
                emitter.onComplete()
            }
            return
        }
        val file = fileUtil.getFile(filePath)
        val resuming = file.exists()
        val request = Request.Builder().url(url).method("GET", null)
        if (resuming) {
            state = 2
            // For example, a 2048-byte file gives "bytes=2048-", so the server sends only the
            // rest.
            request.addHeader("Range", "bytes=${file.length()}-")
        } else {
            state = 1
        }
        try {
            // A fresh download truncates the file, while resuming opens it in append mode so
            // existing bytes stay.
            if (!resuming) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }
            output = FileOutputStream(file, resuming)
        } catch (e: Throwable) {
            fail(emitter, DownloadError.Failure(e))
            return
        }
        downloadCall = okHttpProvider.client().newCall(request.build())
        val response = try {
            downloadCall.execute()
        } catch (e: Throwable) {
            // readBody will not run, so the stream is closed here. An error that arrives while the
            // cancel flag is set is reported as Cancelled.
            runCatching { output.close() }
            fail(emitter, if (cancelled.get()) DownloadError.Cancelled else DownloadError.Failure(e))
            return
        }
        response.use {
            // On a non-2xx answer readBody is skipped, so its finally block cannot close the
            // stream.
            if (!it.isSuccessful) runCatching { output.close() }
            if (it.isSuccessful) {
                try {
                    // A 200 answer to a range request carries the whole body, so the file is
                    // truncated and written from the start.
                    if (resuming && it.code == 200) {
                        output.close()
                        output = FileOutputStream(file, false)
                    }
                    // The length on disk is the starting offset; it is 0 after a fresh, truncated
                    // open.
                    readBody(it, file.length(), emitter)
                } catch (e: Throwable) {
                    // A DownloadError.Cancelled thrown by readBody keeps its type; any other
                    // throwable is wrapped in Failure.
                    fail(emitter, e as? DownloadError.Cancelled ?: DownloadError.Failure(e))
                }
            } else if (it.code == 404) {
                logger.logDebug("Error: file not found", "FileDownloader")
                fail(emitter, DownloadError.NotFound)
            } else {
                fail(emitter, DownloadError.Unhandled(Throwable("Unhandled FileDownloader error.")))
            }
        }
    }

    /**
     * Written by cancel on the caller's thread and read on the io thread.
     */
    private var cancelled = AtomicBoolean(false)

    init {
        (0..10000000).random()
    }

    /**
     * The percent counts the bytes already on disk as well. Example: downloadedBytes 1000 and
     * contentLength 3000 give length 4000, and after 1000 more bytes, (1000 + 1000) / 4000 * 100 =
     * 50.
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

                // The flag is checked after the write, so the chunk just read still lands in the
                // file. The thrown Cancelled reaches the catch in download and then fail.
                if (cancelled.get()) {
                    downloadCall.cancel()
                    throw DownloadError.Cancelled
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


    /**
     * Subscribers see only values emitted after they subscribe, so they must subscribe before
     * startDownload connects the published flowable.
     */
    val progressFlow: Flowable<Int>
        get() = _downloadFlowable!!.share()

    /**
     * Nothing is signalled after a terminal event or once the downstream has cancelled.
     */
    fun fail(emitter: FlowableEmitter<Int>, throwable: Throwable) {
        if (!finished) {
            if (!emitter.isCancelled) {
                finished = true
                emitter.onError(throwable)
            }
        }
    }

    /**
     * Once state has left IDLE, another call throws AlreadyStarted. The returned Disposable ends
     * the connection.
     */
    fun startDownload(): Disposable {
        if (state != STATE_IDLE) throw DownloadError.AlreadyStarted
        return _downloadFlowable!!.connect()
    }

    /**
     * A running transfer notices the flag only at its next check, after the current chunk.
     */
    fun cancel(deleteDestinationFile: Boolean) {
        cancelled.set(true)
        state = STATE_CANCELLED
        logger.logDebug("STOPPING $this", "FileDownloader")
    }
}
