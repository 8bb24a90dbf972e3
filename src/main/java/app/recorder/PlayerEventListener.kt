package app.recorder

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

/**
 * Sends the player's isPlaying callback to the presenter's playing subject. Every other callback
 * is ignored.
 */
class PlayerEventListener(
    val player: ExoPlayer,
    val presenter: RecorderPresenter,
) : Player.Listener {

    /**
     * When playback stops at or past the duration, the player seeks to 0 and pauses before
     * false is published. The snapshot taken on that emission then reads the rewound position.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (!isPlaying && player.currentPosition >= player.duration) {
            presenter.seekPlayer(0)
            player.pause()
        }
        presenter.playingSubject.onNext(isPlaying)
    }
}
