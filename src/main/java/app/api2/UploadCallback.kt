/*
 * Turns one OkHttp upload call into a single event on an Emitter of ProgressInfo. Transport
 * failures and unsuccessful status codes are converted by api.okHttpProvider and passed to
 * api.emitError. A successful body is parsed as UploadedAttachmentResponseJson, emitted, and
 * followed by completion.
 */
package app.api2

import app.course.model.ProgressInfo
import io.reactivex.rxjava3.core.Emitter
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentResponseJson
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

class UploadCallback(
    private val api: ApiServiceImpl,
    private val emitter: Emitter<ProgressInfo>,
    private val request: Request,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        // runCatching drops any exception thrown while reporting the error, so nothing escapes
        // from onFailure.
        kotlin.runCatching<Unit> { api.emitError(emitter, api.okHttpProvider.handleFailure(e, request)) }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body
        when {
            !response.isSuccessful -> kotlin.runCatching<Unit> {
                api.emitError(
                    emitter,
                    api.okHttpProvider.handleResponse(body, response.code, request).error,
                )
            }
            body == null -> api.emitError(emitter, Throwable("Attachment upload response body is null"))
            else -> try {
                val raw = body.string() ?: ""
                val result = api.json.fromJson(raw, UploadedAttachmentResponseJson::class.java)
                // Both the success flag and a non-null data payload are required; anything else,
                // including a null parse result, is reported as a parse error.
                if (result?.success == true && result.data != null) {
                    kotlin.runCatching<Unit> { emitter.onNext(result) }
                    kotlin.runCatching<Unit> { emitter.onComplete() }
                    api.log.logInfo("Attachment upload completed successfully", null)
                } else {
                    api.emitError(emitter, Throwable("Could not parse attachment upload response"))
                }
            } catch (e: Exception) {
                // Read and parse exceptions are also reported through emitError rather than
                // thrown.
                api.emitError(emitter, e)
            }
        }
        // The body is closed after every branch, whichever outcome was reported.
        body?.close()
    }
}
