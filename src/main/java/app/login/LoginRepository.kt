package app.login

/** The signed-in user's stored credentials: username, password and the session the server gave at sign-in. */
interface LoginRepository {
    fun getUsername(): String?

    fun setUsername(username: String?)

    fun getPassword(): String?

    fun setPassword(password: String?)

    fun getSessionId(): String?

    /** Keeps the password and the session token that a sign-in returned. */
    fun saveCredentials(password: String?, sessionId: String?)

    /** Forgets username, password and session. */
    fun clear()
}
