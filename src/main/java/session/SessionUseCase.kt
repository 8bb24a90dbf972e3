package session

import unit.UnitController

/** Whether a user is signed in (the session holds a token): the first screen depends on it. */
class SessionUseCase(private val userSession: UnitController) {
    operator fun invoke(): Boolean = userSession.isReady()
}
