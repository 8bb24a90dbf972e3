package app.services

/**
 * The headers a request to the server carries: JSON content, the app's User-Agent and, by the kind of
 * authentication asked for, none, Basic credentials, or the signed-in user's session.
 */
interface HeadersProvider {
    fun buildHeaders(authType: AuthType?): Map<String, String>

    fun getHeader(authType: AuthType?, header: HeaderName): String?

    sealed class AuthType {
        object None : AuthType()
        data class Basic(val username: String, val password: String) : AuthType()
        object Session : AuthType()
    }

    /** A header by the name it is sent under. */
    enum class HeaderName {
        Accept,
        `Content-Type`,
        `User-Agent`,
        Authorization,
        PHPSESSID
    }
}
