package app.upload.api

import android.net.Uri
import app.course.model.ItemType
import app.rx2.SharedStream

/** The attachment uploader (AttachmentUploader): one upload at a time, shown in a progress dialog. */
interface UploadState {
    /** True while an upload is tracked. */
    val isUploading: Boolean

    fun startUpload(fileUri: Uri, category: ItemType): UploadHandle
}

/** One upload (AttachmentUpload). */
interface UploadHandle {
    fun observeState(): SharedStream<UploadStatus>

    fun cancel()
}

/** Where an upload stands. Cancelled, Completed, Failed and Idle end it. */
sealed class UploadStatus {
    object Idle : UploadStatus()
    data class Progress(val percent: Float) : UploadStatus()
    data class Completed(val file: UploadedFile) : UploadStatus()
    data class Failed(val error: UploadError) : UploadStatus()
    object Cancelled : UploadStatus()
}

/** Why an upload failed. */
sealed class UploadError {
    /** The file is over the domain's limit (size in MB). */
    data class FileTooLarge(val size: Double) : UploadError()
    data class Failure(val cause: Throwable) : UploadError()
    /** The server answered but did not take the file. */
    object ServerError : UploadError()
    object UnsupportedExtension : UploadError()
}

/** A file the server took: its id, where it came from and its name. */
data class UploadedFile(val id: Int?, val uri: Uri, val name: String)
