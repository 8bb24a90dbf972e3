package app.ui

import android.net.Uri
import app.course.model.ItemType
import app.rx2.SharedStream
import player.PlayerState

/**
 * Player for captured media. Instances come from MediaPlayerFactory, keyed by a
 * MediaCapture.MediaType. State can be read, set directly or observed as a SharedStream. dispose
 * releases the player's resources.
 */
interface MediaPlayer {

    /**
     * Releases player resources.
     */
    fun dispose()

    /**
     * Factory interface for creating MediaPlayer instances.
     */
    fun interface MediaPlayerFactory {
        /**
         * @param mediaType The type of media to play.
         */
        fun create(mediaType: MediaCapture.MediaType): MediaPlayer
    }

    /**
     * MediaPlayer's current state.
     */
    fun getState(): PlayerState

    /**
     * Sets the current state.
     */
    fun setState(state: PlayerState)

    /**
     * Returns true if the player is ready.
     */
    fun isReady(): Boolean

    /**
     * Starts playback.
     */
    fun play()

    /**
     * Returns true if playback is active.
     */
    fun isPlaying(): Boolean

    /**
     * Returns the URI of the loaded media.
     */
    fun getUri(): Uri

    /**
     * Returns a stream of state changes.
     */
    fun observeState(): SharedStream<PlayerState>

    /**
     * Returns a stream of playing changes.
     */
    fun observePlaying(): SharedStream<Boolean>

    /**
     * Opens media using the given [cameraFacing] and [mediaType].
     */
    fun open(cameraFacing: MediaCapture.CameraFacing, mediaType: ItemType)
}
