/*
 * Two-valued outcome that AuthService.checkDomain emits after verifying a domain.
 */
package app.auth2

enum class ResultStatus {
    SUCCESS,
    FAILURE
}
