package app.error

import sso.SsoError

/** What the SSO sign-in page hands back to the login screen: the session token, or the error it reported. */
sealed class ErrorMessage {
    data class ErrorEvent(val error: SsoError) : ErrorMessage()
    data class TokenEvent(val token: String) : ErrorMessage()
}
