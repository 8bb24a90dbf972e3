/*
 * Represents one attachment upload and holds the URI, category, resolver and service it was
 * created with, plus a mutable status. Status events go through a PublishSubject, and observeState
 * hands out the shared stream built from it. The uploader stores the upload pipeline in
 * disposable, and cancel stops that pipeline.
 */
package app.upload

import android.content.ContentResolver
import android.net.Uri
import app.auth2.UploadService
import app.course.model.ItemType
import app.rx2.SharedObservables
import app.rx2.SharedStream
import app.upload.api.UploadHandle
import app.upload.api.UploadStatus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

class AttachmentUpload(
    val uri: Uri,
    val category: ItemType,
    val contentResolver: ContentResolver,
    val useCase: UploadService
) : UploadHandle {
    var state: UploadStatus = UploadStatus.Idle
    val stateSubject = PublishSubject.create<UploadStatus>()
    val stateObservable: SharedStream<UploadStatus> =
        SharedObservables.convert(stateSubject)

    var disposable: Disposable? = null

    override fun observeState(): SharedStream<UploadStatus> {
        return stateObservable
    }

    override fun cancel() {
        // Cancelled is emitted before the pipeline is disposed, so observers still receive the
        // cancel.
        stateSubject.onNext(UploadStatus.Cancelled)
        disposable?.dispose()
    }
}
