/*
 * Wraps the session error that an event record reports.
 */
package course.model

interface ErrorHolder {
    fun error(): SessionError
}
