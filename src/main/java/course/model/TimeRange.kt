package course.model

/**
 * startSeconds is an Int while endMillis is a Long; mind the unit.
 */
interface TimeRange {
    fun startSeconds(): Int
    fun length(): Int
    fun endMillis(): Long
}
