/*
 * An event's id, open flag, duration and action, plus the holder of its error.
 */
package course.model

interface EventRecord {
    val event_id: Int?
    fun isOpen(): Boolean?
    fun duration(): Int?
    fun errorHolder(): ErrorHolder
    fun action(): RegistrationAction
}
