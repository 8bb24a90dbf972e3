package app.login

/** The signed-in user's stored credentials: username, password and the session the server gave at sign-in. */
interface LoginRepository {
    fun getUsername(): String?

    fun setUsername(username: String?)

    fun getPassword(): String?

    fun setPassword(password: String?)

    fun getSessionId(): String?

    fun setSessionId(sessionId: String?)

    /** Keeps the username and password that signed in (or that a legacy install left). */
    fun saveCredentials(username: String?, password: String?)

    /** Whether an install of the app's earlier version left its sign-in behind. */
    fun hasLegacyCredentials(): Boolean

    /** Forgets username, password and session. */
    fun clear()
}
