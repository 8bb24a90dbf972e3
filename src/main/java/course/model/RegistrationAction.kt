/*
 * An event's registration action: register, unregister or unknown.
 */
package course.model

enum class RegistrationAction {
    unknown,
    register,
    unregister
}
