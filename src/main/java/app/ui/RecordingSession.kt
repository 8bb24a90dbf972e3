package app.ui

import android.net.Uri

/**
 * A recording session.
 */
interface RecordingSession {

    /**
     * Stops recording.
     */
    fun stop()

    /**
     * Saves the recorded media with the provided metadata.
     */
    fun saveRecording(uri: Uri, duration: Long, mimeType: CharSequence, label: String?)

    /**
     * True if a recording is currently in progress.
     */
    fun isRecording(): Boolean

    /**
     * The URI of the recorded media.
     */
    fun getUri(): Uri

    /**
     * The duration of the recording.
     */
    fun getDuration(): Long
}
