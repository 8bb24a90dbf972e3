/*
 * Checks which reply drafts CanSubmitPredicate lets through, using a real AssignmentViewModel over
 * an AndroidFileManager. Each case changes the draftState's input type or content and calls the
 * predicate with Unit.
 */
package app.assignment.reply

import android.net.Uri
import app.assignment.reply.AssignmentViewModel.InputType
import app.assignment.reply.AssignmentViewModel.RecordingResult
import app.util2.AndroidFileManager
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** When an assignment reply may be sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReplyDraftTest {

    private val viewModel = AssignmentViewModel(AndroidFileManager(RuntimeEnvironment.getApplication()))
    private val canSubmit = CanSubmitPredicate(viewModel)
    /**
     * A real temporary file. Only RecordingResult's second argument differs between the refused
     * and accepted recordings.
     */
    private val recording = File.createTempFile("recording", ".m4a")

    @Test
    fun eachInputTypeNeedsItsOwnContent() {
        viewModel.draftState.inputType = InputType.TEXT
        // Spaces and a newline alone do not count as text.
        viewModel.draftState.text = "  \n"
        assertFalse(canSubmit(Unit))
        viewModel.draftState.text = "My answer"
        assertTrue(canSubmit(Unit))

        viewModel.draftState.inputType = InputType.FILE
        // The text typed above does not make a FILE draft sendable.
        assertFalse(canSubmit(Unit))
        viewModel.attachUri(Uri.parse("content://files/report.pdf"))
        assertTrue(canSubmit(Unit))

        // a recording counts once it has reached the minimum length
        viewModel.draftState.inputType = InputType.AUDIO
        viewModel.draftState.recording = RecordingResult(recording, false)
        assertFalse(canSubmit(Unit))
        viewModel.draftState.recording = RecordingResult(recording, true)
        assertTrue(canSubmit(Unit))

        // NONE, PENDING and CAMERA are refused even though text, an attached file and a
        // full-length recording are all still set in the draft.
        for (type in listOf(InputType.NONE, InputType.PENDING, InputType.CAMERA)) {
            viewModel.draftState.inputType = type
            assertFalse(canSubmit(Unit))
        }
    }
}
