/*
 * Reports whether the user session is ready, and starts the playback control once, when the
 * provider is constructed.
 */
package app.bridge

import app.auth2.SessionStatus
import unit.PlaybackControl
import unit.UnitController

class SessionStatusProvider(
    private val userSession: UnitController,
    contentAndProgressSynchronizer: PlaybackControl
) : SessionStatus {

    init {
        contentAndProgressSynchronizer.start()
    }

    override fun isSessionValid(): Boolean = userSession.isReady()
}
