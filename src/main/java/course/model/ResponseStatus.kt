/*
 * A server response: its code, message, success flag, completion status, progress, retry count and
 * HTTP code.
 */
package course.model

interface ResponseStatus {
    fun code(): String
    val message: String
    fun isSuccess(): Boolean
    fun status(): CompletionStatus
    fun progress(): Float?
    fun retryCount(): Int?
    fun httpCode(): Int?
}
