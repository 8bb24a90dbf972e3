/*
 * Answers a video playback error by pushing a load signal, which can open the secondary viewer.
 */
package app.fileviewer

import com.google.android.exoplayer2.PlaybackException

internal class EmitLoadSignalCallback(private val fragment: FileViewerFragment) :
    (PlaybackException) -> Unit {

    override fun invoke(error: PlaybackException) {
        fragment.loadSubject.onNext(Unit)
    }

}
