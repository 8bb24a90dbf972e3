/*
 * Shows the file viewer's error screen with the file name and buttons to download or share and to
 * open the file. The name comes from the view model's state, which FileDetailsUpdate fills in.
 * When the fragment is nested in a FileViewerFragment, the download button's enabled flag follows
 * that parent's enableDownloadSubject, and the subscription is kept in disposables. ViewBinder
 * binds the layout's views by hand and reports the first one missing.
 */
package app.viewer.error

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.discussion.OpenFileListener
import app.fileviewer.FileViewerFragment
import app.fileviewer.IgnoreErrorCallback
import app.listeners.ShareClickListener
import app.rx2.SharedObservables
import app.rx2.subscribeNext
import app.rx2.addTo
import app.timer.SimpleUnitFragment
import com.ixnolor.android.application.R
import com.ixnolor.android.application.R.id as ViewIds
import com.ixnolor.android.application.databinding.FragmentViewerErrorMessageBinding
import com.zhuinden.fragmentviewbindingdelegatekt.FragmentViewBindingDelegate
import org.koin.androidx.viewmodel.ext.android.viewModel

class ErrorMessageFragment : SimpleUnitFragment(R.layout.fragment_viewer_error_message) {
    /**
     * The binding is created through ViewBinder from the fragment's view.
     */
    private val binding by FragmentViewBindingDelegate(this, ViewBinder)
    override val unitState: ErrorMessageViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Empty when no details have been set yet. The value is read once at view creation, so
        // later state changes do not update the label.
        val fileName = unitState.state.fileDetails?.fileName.orEmpty()
        binding.textFileName.text = fileName
        binding.buttonDownload.setOnClickListener(ShareClickListener(this, 3))
        binding.buttonOpenFile.setOnClickListener(OpenFileListener(this, 1))

        // Without a FileViewerFragment parent, the download button keeps the enabled state it was
        // inflated with.
        val fileViewer = parentFragment as? FileViewerFragment
        if (fileViewer != null) {
            val subject = fileViewer.enableDownloadSubject
            // The parent's subject is wrapped with IgnoreErrorCallback before subscribing, and
            // each emitted boolean sets the download button's enabled flag.
            val observable = SharedObservables.shareCatching(subject, IgnoreErrorCallback)
            val disposable = observable.subscribeNext { binding.buttonDownload.isEnabled = it }
            disposable.addTo(disposables)
        }
    }

    /**
     * Nothing to reload, since all content is set up in onViewCreated.
     */
    override fun refresh() {}

    companion object;

    /**
     * Looks up seven child views in a fixed order and stops at the first null. The root view must
     * be a NestedScrollView, otherwise the cast fails.
     */
    private object ViewBinder : (View) -> FragmentViewerErrorMessageBinding {
        override fun invoke(view: View): FragmentViewerErrorMessageBinding {
            // Holds the ID of the view being looked up, so a missing one can be reported
            var id = ViewIds.button_download
            val buttonDownload = view.findViewById<Button>(id)
            if (buttonDownload != null) {
                id = ViewIds.button_open_file
                val buttonOpenFile = view.findViewById<Button>(id)
                if (buttonOpenFile != null) {
                    id = ViewIds.image
                    val image = view.findViewById<ImageView>(id)
                    if (image != null) {
                        id = ViewIds.text_bottom
                        val textBottom = view.findViewById<TextView>(id)
                        if (textBottom != null) {
                            id = ViewIds.text_file_name
                            val textFileName = view.findViewById<TextView>(id)
                            if (textFileName != null) {
                                id = ViewIds.text_or
                                val textOr = view.findViewById<TextView>(id)
                                if (textOr != null) {
                                    id = ViewIds.text_top
                                    val textTop = view.findViewById<TextView>(id)
                                    if (textTop != null) {
                                        return FragmentViewerErrorMessageBinding(
                                                view as NestedScrollView,
                                                buttonDownload,
                                                buttonOpenFile,
                                                image,
                                                textBottom,
                                                textFileName,
                                                textOr,
                                                textTop)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // id still holds the first lookup that failed. For example, if the image is absent, id
            // is ViewIds.image and the message names that resource.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
