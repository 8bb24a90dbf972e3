/*
 * Builds the stream that drives a submission from the draft's current input type. TEXT yields a
 * stream that emits Unit once. AUDIO hands any recording file to the view model as a URI and
 * yields an empty stream, and every other type yields an empty stream. The Unit argument is
 * ignored.
 */
package app.assignment.reply

import app.assignment.reply.AssignmentViewModel.InputType
import app.rx2.SharedStream
import io.reactivex.rxjava3.core.Observable

/** Build a submit-request stream from the current reply draft. */
internal class SubmitRequestBuilder(private val viewModel: AssignmentViewModel) : Function1<Unit, SharedStream<Unit>> {
    override fun invoke(inputType: Unit) = when (viewModel.draftState.inputType) {
        InputType.TEXT -> SharedStream(Observable.just(Unit))
        InputType.AUDIO -> {
            // Runs when invoke is called, not on subscription; with no recording file, nothing is
            // attached.
            viewModel.draftState.recording.file?.let { viewModel.fileUriResolver.fileToUri(it).let(viewModel::attachUri) }
            SharedStream(Observable.empty<Unit>())
        }
        else -> SharedStream(Observable.empty<Unit>())
    }
}
