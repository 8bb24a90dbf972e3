package recorder

import com.ixnolor.android.core.application.util.view.PlayerRecorderView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The recorder's action-button step as MultiTargetClickListener (kind 4) launches it on the main
 * dispatcher: toggles playback of the view's track. The Java call passes the continuation slot of
 * a compiled lambda, always null; the coroutine machinery supplies its own.
 */
class RecordingBlock(
    private val view: PlayerRecorderView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = view.togglePlayback()
}
