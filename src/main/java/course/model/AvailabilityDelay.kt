package course.model

/**
 * Both fields are nullable, and AccessState's delayed case may hold no delay at all.
 */
interface AvailabilityDelay {
    fun isDelayed(): Boolean?
    fun days(): Int?

    /** Whether the unit stays hidden until it is available (the record's one flag). */
    val isHidden: Boolean? get() = isDelayed()
}
