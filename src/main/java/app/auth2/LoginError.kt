package app.auth2
import sso.SsoError

/**
 * Represents the error of a failed login attempt.
 */
sealed class LoginError {
    /**
     * Wraps any failure not covered by the more specific cases.
     */
    data class GeneralError(val throwable: Throwable) : LoginError()
    object InvalidInput : LoginError()
    object Cancelled : LoginError()
    data class SsoError(val ssoErrorCode: sso.SsoError?) : LoginError()
    object Timeout : LoginError()
    object NoNetwork : LoginError()
}
