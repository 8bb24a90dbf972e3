/*
 * Runs one attachment upload at a time and shows its progress and outcome in dialogs. startUpload
 * cancels any earlier upload and creates an AttachmentUpload. It subscribes to that upload's
 * status stream, opens a cancelable progress dialog and then starts the service pipeline, which
 * pushes statuses into the upload. A terminal status clears the tracked upload, removes the
 * progress dialog and releases keep-screen-on, and a failure is then shown as an error dialog.
 */
package app.upload

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.auth2.UploadService
import app.callbacks2.ProfileCallbackDispatcher
import app.course.model.ItemType
import app.mapper.postOnMainThread
import app.mapping.MultiCallback
import app.mapping.MultiCallback2
import app.mapping.ResultMapper
import app.mapping.VariantFactory
import app.ui.DialogHost.ActionDialog
import app.ui.DialogHost.ActionDialog.DialogAction
import app.ui.DialogHost
import app.ui.ErrorMessageMapper
import app.upload.api.UploadError
import app.upload.api.UploadHandle
import app.upload.api.UploadState
import app.upload.api.UploadStatus
import com.ixnolor.android.application.R
import com.ixnolor.android.core.application.ui.MainActivity
import app.rx2.subscribeNext
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.internal.functions.Functions

class AttachmentUploader(
    private val context: Context,
    private val dialogPresenter: DialogHost,
    private val contentResolver: ContentResolver,
    private val errorMessages: ErrorMessageMapper,
    private val useCase: UploadService
) : UploadState {
    /**
     * Set only while an upload is tracked, and cleared when its stream reports a terminal status;
     * isUploading reads it.
     */
    private var currentUpload: UploadHandle? = null
    /**
     * Subscription to the tracked upload's status stream, disposed from inside its own callback
     * once a terminal status arrives.
     */
    private var disposable: Disposable? = null

    override val isUploading: Boolean get() = currentUpload != null

    override fun startUpload(fileUri: Uri, category: ItemType): UploadHandle {
        // Only one upload is tracked, so the previous one is cancelled and its status subscription
        // dropped before the new one takes its place.
        currentUpload?.cancel()
        disposable?.dispose()

        val upload = AttachmentUpload(fileUri, category, contentResolver, useCase)
        currentUpload = upload

        // Subscribing here, before the pipeline below starts, matters because a PublishSubject
        // does not replay earlier statuses. A Progress status keeps the screen on and selects the
        // dialog option at the truncated percent, for example 42.7 becomes 42.
        disposable = upload.stateObservable.subscribeNext {
            // Idle counts as terminal alongside Cancelled, Completed and Failed, so it ends
            // tracking without showing any error.
            val isDone = when (it) {
                is UploadStatus.Cancelled,
                is UploadStatus.Completed,
                is UploadStatus.Failed,
                is UploadStatus.Idle -> true
                else -> false
            }

            if (isDone) {
                currentUpload = null
                disposable?.dispose()
                disposable = null

                postOnMainThread {
                    // Failures while dismissing the progress dialog are ignored
                    try {
                        dialogPresenter.findDialog(UPLOADING_PROGRESS_ID)?.dismiss()
                    } catch (e: Throwable) {
                    }
                }

                (dialogPresenter.activity as? MainActivity)?.setKeepScreenOn(false)

                // Each UploadError case maps to a title and message. For FileTooLarge the size is
                // formatted into the message string. UnsupportedExtension has a title only and an
                // empty message.
                val failed = it as? UploadStatus.Failed
                if (failed != null) {

                    // handle failed
                    val message = when (val error = failed.error) {
                        is UploadError.FileTooLarge ->
                            ErrorMessageMapper.ErrorMessage(
                                context.getString(R.string.assignments_error_file_size),
                                context.getString(R.string.attachment_file_size_error).format(error.size)
                            )
                        is UploadError.Failure ->
                            errorMessages.toErrorMessage(error.cause)
                        is UploadError.ServerError ->
                            ErrorMessageMapper.ErrorMessage(
                                context.getString(R.string.error_server_title),
                                context.getString(R.string.error_server_response_message)
                            )
                        is UploadError.UnsupportedExtension ->
                            ErrorMessageMapper.ErrorMessage(
                                context.getString(R.string.attachment_file_extension_error),
                                ""
                            )
                    }

                    // The progress dialog is dismissed again on the main thread right before the
                    // error dialog is created, so both dialogs are never shown together.
                    postOnMainThread {
                        dialogPresenter.findDialog(UPLOADING_PROGRESS_ID)?.dismiss()
                        dialogPresenter.createDefaultDialog(
                            message.message,
                            message.title,
                        )
                    }
                }
            } else if (it is UploadStatus.Progress) {
                // handle progress
                (dialogPresenter.activity as? MainActivity)?.setKeepScreenOn(true)
                (dialogPresenter.findDialog(UPLOADING_PROGRESS_ID) as? ActionDialog)
                    ?.selectOption(it.percent.toInt())
            }
        }

        // The progress dialog has a single Cancel action. The handler registered with onAction
        // reacts only to this dialog's ID.
        dialogPresenter.createDefaultDialog(
            context.getString(R.string.attachment_uploading),
            cancelable = true,
            id = UPLOADING_PROGRESS_ID,
            options = listOf(DialogAction(context.getString(R.string.dialog_action_cancel))),
        ).also {
            dialogPresenter.onAction { dialog, _ ->
                if (dialog.id == UPLOADING_PROGRESS_ID) {
                    // This cancels whatever upload is current when the button is pressed, which is
                    // not necessarily the one created in this call.
                    currentUpload?.cancel()
                    dialog.dismiss()
                }
            }
        }

        if (upload.state != UploadStatus.Idle) {
            throw IllegalStateException("Upload already started.")
        }
        val uri = upload.uri
        // The service stream is mapped, filtered and flat-mapped with unbounded concurrency, with
        // next and error sent to the upload's callbacks. The result is kept on the upload so its
        // cancel can stop it.
        upload.disposable = upload.useCase.uploadFile(upload.category)
            .map(ProfileCallbackDispatcher(upload, uri, 6))
            .filter(VariantFactory.UPLOAD_STATUS)
            .flatMap(ResultMapper(upload, 12) as Function<Any, ObservableSource<Any>>, false, Int.MAX_VALUE)
            .subscribe(MultiCallback2(upload, 14), MultiCallback(upload, 14), Functions.EMPTY_ACTION)

        return upload
    }

    companion object {
        /**
         * The same ID is used to create, find, update, dismiss and filter actions for the progress
         * dialog.
         */
        const val UPLOADING_PROGRESS_ID = "UploadAttachmentProgressDialog"
    }
}
