/*
 * Session action errors, such as a full or expired session or missing permissions.
 */
package course.model

enum class SessionError {
    unknown,
    invalid_action,
    session_full,
    session_expired,
    user_not_in_session,
    invalid_permissions
}
