package app.assignment.reply

import android.net.Uri
import app.ui2.TaskViewModel
import app.util2.FileManager
import java.io.File

/**
 * The assignment page's state: the reply being drafted (its input type, text, attached file and
 * audio recording), which the reply lambdas of this folder read and write.
 */
class AssignmentViewModel(val fileUriResolver: FileManager) : TaskViewModel() {

    enum class InputType { NONE, PENDING, TEXT, FILE, AUDIO, CAMERA }

    /** A recording's file and whether it has reached the minimum length. */
    data class RecordingResult(val file: File?, val min: Boolean)

    /**
     * permissionPending starts true, so the first recording attempt without the microphone
     * permission asks for it; a later one shows the denied message.
     */
    class DraftState(
        var text: String = "",
        var file: Uri? = null,
        var inputType: InputType = InputType.NONE,
        var recording: RecordingResult = RecordingResult(null, false),
        var permissionPending: Boolean = true,
        var sheetState: Int? = null,
    )

    val draftState = DraftState()

    /** Attaches a file (picked, captured or recorded) to the reply. */
    fun attachUri(uri: Uri) {
        draftState.file = uri
    }
}
