package course.model

/**
 * Both fields are nullable, and AccessState's delayed case may hold no delay at all.
 */
interface AvailabilityDelay {
    fun isDelayed(): Boolean?
    fun days(): Int?

    /** Whether the unit stays hidden until it is available (the record's one flag). */
    val isHidden: Boolean? get() = isDelayed()

    companion object {
        /** A delay about which nothing is known. */
        @JvmField
        val unknown: AvailabilityDelay = object : AvailabilityDelay {
            override fun isDelayed(): Boolean? = null
            override fun days(): Int? = null
        }
    }
}
