package app.error

/** The error kinds the server names in an error answer's `error.type`. */
enum class ErrorType {
    unknown,
    invalid_request,
    invalid_request_error,
    invalid_credentials,
    token_expired,
    session_expired,
    client_too_old,
    access_denied,
    not_found
}
