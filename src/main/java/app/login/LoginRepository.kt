package app.login

/** The signed-in user's stored credentials, as the request headers need them. */
interface LoginRepository {
    fun getUsername(): String?

    fun getSessionId(): String?
}
