/*
 * An event's nullable id, duration and date, with its registration action.
 */
package course.model

interface EventInfo {
    val event_id: Int?
    fun duration(): Int?
    fun action(): RegistrationAction
    val date: String?
}
