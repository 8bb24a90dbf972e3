/*
 * Exception subclass that carries only its message, nothing more.
 */
package app.errors

class ValidationException(msg: String) : Exception(msg)
