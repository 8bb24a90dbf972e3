/*
 * Implements two unrelated interfaces over the same three untyped fields k, l and m, cast to
 * different types by each role. As a ListenerSet event it forwards analytics callbacks, with j
 * choosing which kind. As an ObservableOnSubscribe it uploads the content behind a Uri as a
 * multipart POST, feeding the emitter through the request body and the response callback. A field
 * combination built for one role would fail its casts in the other with ClassCastException.
 */
package y1

import android.net.Uri
import api.ApiCall
import app.api2.ApiServiceImpl
import app.api2.UploadCallback
import app.course.model.ItemType
import app.course.model.ProgressInfo
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import okhttp3.MultipartBody
import okhttp3.Request
import network.UploadRequestBody
import app.util.MiscUtils
import app.callbacks2.AnalyticsListener
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.util.ListenerSet
import java.util.UUID

class r_2(
    @JvmField val k: Any?,
    @JvmField val l: Any?,
    @JvmField val m: Any?,
    @JvmField val j: Int
) : ListenerSet.Event<AnalyticsListener>, ObservableOnSubscribe<ProgressInfo>
{
    override fun invoke(listener: AnalyticsListener)
    {
        // j chooses the event: 0 reports a format change through three callbacks in this order,
        // and any other value reports a canceled load.
        when (j) {
            0 -> {
                val event = k as AnalyticsListener.EventTime
                val info = l as Format
                val detail = m as DecoderReuseEvaluation
                listener.onFormatLegacy(event, info)
                listener.onFormatReused(event, info, detail)
                listener.onFormatForType(event, 2, info)
            }
            else -> {
                val event = k as AnalyticsListener.EventTime
                val info = l as LoadEventInfo
                val detail = m as MediaLoadData
                listener.onLoadCanceled(event, info, detail)
            }
        }
    }

    override fun subscribe(emitter: ObservableEmitter<ProgressInfo>)
    {
        val service = k as ApiServiceImpl
        val uri = l as Uri
        val category = m as ItemType
    	val contentResolver = service.context.contentResolver
    	val filename = MiscUtils.getFileName(uri, contentResolver)
	    val context = service.context
	    // The body is handed the emitter, so writing it can push ProgressInfo to the subscriber.
	    val formData = UploadRequestBody(
	    	uri,
		    context,
		    emitter
	    )

        // One form-data part: its disposition is "form-data; name=" plus quoted "attachment", and
        // "; filename=" plus the quoted name only when one was found. A fresh random boundary for
        // each upload.
        val upload = MultipartBody.Builder(UUID.randomUUID().toString())
            .setType(MultipartBody.FORM)
            .addFormDataPart("attachment", filename, formData)
            .build()

        // No separator is added, so the base URL must end with a slash: a base ending in "/api/"
        // and a category whose toString is X give ".../api/uploadattachment/type:X".
        val url = service.networkParameters.getApiUrl() +
            "uploadattachment/type:{category}".replace("{category}", category.toString(), false)
	    val download = Request.Builder().method("POST", upload).url(url).build()
	    val call = service.okHttpProvider.client().newCall(download)
	    val callback = UploadCallback(
		    service,
		    emitter,
		    download
	    )
	    // enqueue runs the request asynchronously, so subscribe returns at once and outcomes reach
	    // the emitter through UploadCallback.
	    call.enqueue(callback)
	    val apiCall = ApiCall(call)
        // Disposing the emitter cancels the call
        emitter.setCancellable(apiCall)
    }
}
