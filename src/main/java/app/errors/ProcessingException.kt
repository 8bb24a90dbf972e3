/*
 * Exception subclass holding just a message, with no extra fields.
 */
package app.errors

class ProcessingException(msg: String) : Exception(msg)
