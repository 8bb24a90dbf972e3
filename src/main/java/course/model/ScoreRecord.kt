package course.model

/**
 * A stored ILT registration (ILTRegistrationDb): an enabled flag and a count, both nullable and
 * settable, including back to null.
 */
interface ScoreRecord {
    fun getCountValue(): Int?
    fun updateCount(count: Int?)
    fun isEnabled(): Boolean?
    fun setEnabledFlag(enabled: Boolean?)
}
