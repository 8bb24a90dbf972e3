/*
 * Turns a content URL posted on the event bus under this instance's key into an upload in the
 * configured category. When the upload completes, the file is stored in state and updates emits.
 * The registration made in init is undone in onCleared, which also disposes the pending upload
 * subscription.
 */
package attachment

import android.net.Uri
import app.course.model.ItemType
import app.rx2.shareStartingWith
import app.ui2.TaskViewModel
import app.uploads.UploadState
import app.upload.api.UploadStatus
import app.upload.api.UploadedFile
import com.ixnolor.android.core.platform.util.EventBus
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.lang.ref.WeakReference
import java.util.UUID

class ToolbarAttachmentViewModel(private val eventBus: EventBus, private val uploader: UploadState) : TaskViewModel() {

    /**
     * This holder is mutable. attachmentCategory must be set before any selection arrives,
     * otherwise the bus handler throws.
     */
    data class State(var attachment: UploadedFile? = null, var attachmentCategory: ItemType? = null)

    val state: State = State()
    var updateUISubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /**
     * The random suffix makes the key unique per instance, so selections posted under it reach
     * only this view model.
     */
    val contentSelectedKey: String = "ToolbarContentSelected" + UUID.randomUUID()
    val updates = updateUISubject.shareStartingWith(Unit)
    private var instanceId: UUID? = null
    private var uploadDisposable: Disposable? = null

    init {
        // The bus callback holds only a weak reference, so the registration alone does not keep
        // this view model reachable.
        val weakThis = WeakReference(this)
        instanceId = eventBus.register(contentSelectedKey) { args ->
            (args?.values?.firstOrNull() as String?)?.let { selectedUrl ->
                try {
                    Uri.parse(selectedUrl)
                } catch (e: Throwable) {
                    null
                }?.let { selectedUri ->
                    weakThis.get()?.also { viewModel ->
                        val category = viewModel.state.attachmentCategory
                            ?: throw IllegalStateException("ToolbarAttachment.attachmentCategory may not be null. It has to be set either programmatically, or via the attachment_category XML property of ToolbarAttachment.")
                        val upload = viewModel.uploader.startUpload(selectedUri, category)
                        // Disposing first means a newer selection replaces the older upload's
                        // observer, so only the latest upload can set the attachment.
                        viewModel.uploadDisposable?.dispose()
                        viewModel.uploadDisposable = upload.observeState()
                            .subscribe {
                                if (it is UploadStatus.Completed) {
                                    viewModel.state.attachment = it.file
                                    viewModel.updateUISubject.onNext(Unit)
                                }
                            }
                    }
                }
            }
        }
    }

    override fun onCleared() {
        disposables.dispose()
        uploadDisposable?.dispose()
        instanceId?.also { eventBus.unregister(it) }
    }
}
