package video

import android.net.Uri
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import playback.ui.UnitVideoViewModel

object VideoArgs {

    /**
     * The video page's parameters from a media unit's values: a unit not yet completed starts
     * playing; a unit whose viewing is tracked plays at normal speed (no speed control); the
     * watched-time timer runs for timed videos; audio keeps the player out of full screen and takes its title and
     * thumbnail to the audio service.
     */
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun Media(
        uri: Uri?,
        thumbnail: String,
        viewTracking: Boolean,
        captions: CaptionsJson?,
        isCompleted: Boolean?,
        trackVideoTime: Boolean,
        ubcViewingReport: Boolean,
        isAudio: Boolean,
        title: String,
        color: String?,
    ): UnitVideoViewModel.Params = UnitVideoViewModel.Params(
        uri = uri,
        autoPlay = isCompleted != true,
        captions = captions,
        syncTimerEnabled = trackVideoTime,
        speedControllerEnabled = !viewTracking,
        fullscreenLocked = isAudio,
        isAudio = isAudio,
        title = title,
        image = thumbnail.ifEmpty { null },
    )
}
