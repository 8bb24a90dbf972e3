/*
 * Holds an optional onClose handler that receives a value of type T; it defaults to null.
 */
package app.callbacks

data class Callbacks<T>(
    val onClose: ((T) -> Unit)? = null
)
