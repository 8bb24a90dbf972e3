package recorder

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The recorder view's action-button step in RECORDER mode: a tap while idle starts a recording into a new file
 * through the recorder service and emits "recording started" once it runs; a tap while recording stops it and
 * hands the recorded file to the player.
 */
class RecordingBlock(private val view: PlayerRecorderView, completion: Continuation<Unit>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val presenter = view.viewModel ?: return
        if (view.mode != PlayerRecorderView.Mode.RECORDER) return
        if (presenter.recordingSubject.value != true) {
            val file = File.createTempFile("recording", ".m4a", view.context.cacheDir)
            presenter.state.recordedFile = file
            presenter.recorderService.writeChunk(file, null, view.maxRecordingLength).filter { it }.take(1)
                .subscribe({ presenter.recordingSubject.onNext(true) }, { })
        } else {
            presenter.state.recordedFile = presenter.getRecordedFile()
            presenter.state.recordedFile?.let {
                presenter.loadSource(PlayerRecorderView.Track.FileTrack(it))
                view.setMode(PlayerRecorderView.Mode.PLAYER)
            }
        }
    }
}
