package app.error

/** The error kinds the server names in an error answer's `error.type`. */
enum class ErrorType {
    course_access_expired,
    course_access_cancelled,
    course_access_denied,
    course_not_active,
    course_access_missing_prerequisites,
    course_access_pending_start,
    unknown,
    forbidden,
    client_too_old,
    security_error,
    token_expired_error,
    invalid_request_error,
    invalid_password_error,
    attachment_file_type_invalid,
    locked_error
}
