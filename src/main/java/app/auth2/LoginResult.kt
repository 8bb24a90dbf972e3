/*
 * Outcomes emitted by AuthService's login, SSO, registration and password-reset calls; only
 * LoginFailure carries a LoginError describing why the attempt failed.
 */
package app.auth2

import app.training.stats.ReportSection

/**
 * The result of a login attempt.
 */
sealed class LoginResult {
    object LoginSuccess : LoginResult()
    data class DomainSet(val domainInfo: ReportSection?) : LoginResult()
    data class BranchSet(val domainInfo: ReportSection?) : LoginResult()
    data class LoginFailure(val loginError: LoginError) : LoginResult()
    object LoginCancelled : LoginResult()
}
