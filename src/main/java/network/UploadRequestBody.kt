package network

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import app.course.model.ProgressInfo
import app.util.MiscUtils
import com.ixnolor.android.core.platform.data.entities.generated.attachment.UploadedAttachmentResponseJson
import io.reactivex.rxjava3.core.Emitter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

class UploadRequestBody(
    private val mediaUri: Uri,
    private val context: Context,
    private val emitter: Emitter<ProgressInfo>
) : RequestBody() {

    /**
     * The same object is changed and emitted for every progress step, so subscribers all receive
     * one shared instance.
     */
    private val progressJson = UploadedAttachmentResponseJson()

    override fun contentLength(): Long {
        val resolver = context.contentResolver
        return MiscUtils.getFileSize(mediaUri, resolver)
    }

    override fun contentType(): MediaType? {
        val resolver = context.contentResolver
        val mimeType = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(
                MiscUtils.getFileExtension(mediaUri, resolver).lowercase()
            )
        return (mimeType ?: "*/*").toMediaType()
    }

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {

        val resolver = context.contentResolver

        // If the resolver returns no stream, nothing is written and no progress is emitted.
        resolver.openInputStream(mediaUri)?.source()?.use { source ->
            // Get the total size of the file
            val fileSize = contentLength()

            // Bytes still to upload and the last reported progress
            var remaining = fileSize
            var uploadStatus = 0

            // Write the file in chunks of at most DEFAULT_BUFFER_SIZE bytes
            var dataSize = minOf(DEFAULT_BUFFER_SIZE.toLong(), fileSize)
            progressJson.a = 0
            emitter.onNext(progressJson)
            while (remaining > 0) {
                // Okio throws EOFException if the stream ends before dataSize bytes are read.
                sink.write(source, dataSize)
                remaining = maxOf(0L, remaining - dataSize)
                dataSize = minOf(DEFAULT_BUFFER_SIZE.toLong(), remaining)

                // Calculate progress
                val progress = (100f - remaining.toFloat() / fileSize * 100f).toInt()
                // Only a change in the whole-number percent is emitted, so there is at most one
                // emission per percent value.
                if (progress != uploadStatus) {
                    progressJson.a = progress
                    emitter.onNext(progressJson)
                    uploadStatus = progress
                }

            }
        }
    }
}
