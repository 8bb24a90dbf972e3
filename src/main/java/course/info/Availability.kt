package course.info

/**
 * When a course can be taken, as the server sends it (AvailabilityJson): whether the window is on and
 * when it starts and ends. The stored course keeps no such window, so the offline copy of a course has none.
 */
interface Availability {
    fun getEnabled(): Boolean?
    fun getStartsAt(): String?
    fun getEndsAt(): String?
}
