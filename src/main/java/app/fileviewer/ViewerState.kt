package app.fileviewer

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.PublishSubject

/** The file viewer's state, kept across view recreation. */
class ViewerState : ViewModel() {

    /** What a viewer shows: a file's address and name. */
    interface Item {
        val url: String
        val name: String
    }

    /** The file the viewer was opened for. */
    interface FileDetails : Item {
        val fileName: String get() = name
    }

    /** A file given by its address and name, as the screens that open the viewer pass it. */
    data class FileSource(override val url: String, override val name: String) : FileDetails

    class UiState(
        var file: FileDetails? = null,
        var downloadDisabled: Boolean = false,
        var returnedFromSettings: Boolean = false,
        /** The secondary viewer was asked for (Open, or a playback error); a recreated screen shows it again. */
        var secondaryShown: Boolean = false
    )

    val uiState = UiState()

    /** The tag the write permission is asked under. */
    val tag = "UnifiedFileViewer"

    /** Results of the write-permission request: true when granted. */
    val writePermissionResultSubject: PublishSubject<Boolean> = PublishSubject.create()
}
