package app.auth2

/** Whether a signed-in session is there (app.bridge.SessionStatusProvider, over the user session). */
interface SessionStatus {
    fun isSessionValid(): Boolean
}
