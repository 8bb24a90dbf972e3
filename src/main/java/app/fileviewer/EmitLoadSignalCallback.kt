package app.fileviewer

import app.mapping.BundledPlaybackException

internal class EmitLoadSignalCallback(private val fragment: FileViewerFragment) :
    (BundledPlaybackException) -> Unit {

    override fun invoke(error: BundledPlaybackException) {
        // A playback error emits a load signal, which may swap in the secondary viewer.
        fragment.loadSubject.onNext(Unit)
    }

}
