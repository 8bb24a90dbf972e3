/*
 * Password errors: an invalid password, or unknown.
 */
package course.model

enum class PasswordError {
    unknown,
    invalid_password_error
}
