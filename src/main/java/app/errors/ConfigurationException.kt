/*
 * Exception subclass that only carries a message; it adds nothing else.
 */
package app.errors

class ConfigurationException(msg: String) : Exception(msg)
