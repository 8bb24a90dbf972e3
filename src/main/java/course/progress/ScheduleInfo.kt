/*
 * Schedule times and completion flag, each nullable and defaulted by the Course extensions.
 */
package course.progress

interface ScheduleInfo {
    fun getStartTime(): Int?

    fun isCompletionRequired(): Boolean?

    fun getEndTime(): Int?
}
