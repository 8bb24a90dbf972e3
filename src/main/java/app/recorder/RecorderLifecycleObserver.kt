package app.recorder

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Pauses the presenter's player when the whole app goes to the background.
 */
class RecorderLifecycleObserver(private val presenter: RecorderPresenter) : DefaultLifecycleObserver {
    override fun onStop(owner: LifecycleOwner) {
        presenter.pausePlayer()
    }
}
