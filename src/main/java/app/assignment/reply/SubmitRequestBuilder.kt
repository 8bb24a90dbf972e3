package app.assignment.reply

import app.assignment.reply.ReplyViewModel.InputType
import app.rx2.SharedStream

/** Build a submit-request stream from the current reply draft. */
internal class SubmitRequestBuilder(private val viewModel: ReplyViewModel) : Function1<Unit, SharedStream<Unit>> {
    /**
     * The Unit argument is ignored; only the draft's input type chooses the branch.
     */
    override fun invoke(inputType: Unit) = when (viewModel.draftState.inputType) {
        InputType.TEXT -> SharedStream(vl.w_2(Unit), x2.g_2.m)
        InputType.AUDIO -> {
            // Attaches the recording's URI first; with no file or no URI, nothing is attached, yet
            // a stream is still returned.
            viewModel.draftState.recording.file?.let { viewModel.fileUriResolver.toUri(it)?.let(viewModel::attachUri) }
            SharedStream(vl.k_2.j, x2.g_2.m)
        }
        else -> SharedStream(vl.k_2.j, x2.g_2.m)
    }
}
