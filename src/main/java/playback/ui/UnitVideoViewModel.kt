package playback.ui

import android.net.Uri
import app.timer.CountdownController
import com.google.android.exoplayer2.ExoPlayer
import com.ixnolor.android.core.platform.data.entities.generated.unit.CaptionsJson
import course.model.CaptionsEntry
import course.model.Course

/**
 * The video page's state. The player and what the learner set (speed, captions, full screen) live
 * in [playback], so they outlive the page's view.
 */
class UnitVideoViewModel : CountdownController() {

    /**
     * What the unit asks of the player: the media, autoplay, captions and which controls it allows; an audio unit's
     * title and image go with it to the audio service.
     */
    class Params(
        val uri: Uri?,
        val autoPlay: Boolean,
        val captions: CaptionsJson?,
        val syncTimerEnabled: Boolean,
        val speedControllerEnabled: Boolean,
        val fullscreenLocked: Boolean,
        val isAudio: Boolean = false,
        val title: String? = null,
        val image: String? = null,
    )

    class Playback {
        var params: Params? = null
        var player: ExoPlayer? = null
        /** The last position in ms. */
        var position: Long = 0L
        var isFullscreen: Boolean = false
        var speedOptionsVisible: Boolean = false
        var playbackSpeed: Float = 1F
        var wasPlayed: Boolean = false
        /** The captions the page offers, an "off" entry first. */
        val captions: MutableList<CaptionsEntry> = mutableListOf()
        var selectedCaptionIndex: Int = 0
        var subtitlesEnabled: Boolean = false
    }

    val playback = Playback()

    val courseUnit: Course?
        get() = host

    val isTimerActive: Boolean
        get() = active

    /** While the sync timer runs, the learner may not seek past the seconds it has counted. */
    val allowedSeconds: Int
        get() = elapsedSeconds

    /** The mode the page was last put in (2: shown), kept until the page has acted on it. */
    var state: Int = 0
        private set

    override fun onModeChanged() {
        state = mode
    }

    fun consumeState() {
        state = 0
    }

    /** The watched time in ms that the sync timer counts from. */
    var elapsedTime: Long = 0L

    fun hasProgress(): Boolean = elapsedTime > 0L || playback.position > 0L

    /** The sync timer goes on from the watched time: it allows seeking up to there. */
    fun saveProgress() {
        elapsedSeconds = (elapsedTime / 1000L).toInt()
    }

    override fun onCleared() {
        playback.player?.release()
        playback.player = null
        super.onCleared()
    }
}

/** Whether the unit has captions turned on. */
val CaptionsJson.enabled: Boolean
    get() = available

/** The caption tracks, none when the list is missing. */
fun CaptionsJson.toList(): List<CaptionsEntry> = entries.orEmpty()
