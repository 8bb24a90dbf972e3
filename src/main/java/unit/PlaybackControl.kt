/*
 * Declares starting and stopping playback, with no arguments or results.
 */
package unit

interface PlaybackControl {
    fun start()
    fun stop()
}
