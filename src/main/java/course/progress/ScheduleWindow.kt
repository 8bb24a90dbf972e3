/*
 * Four nullable schedule times: open, close, late and reminder.
 */
package course.progress

interface ScheduleWindow {
    fun getOpenTime(): Int?

    fun getCloseTime(): Int?

    fun getLateTime(): Int?

    fun getReminderTime(): Int?
}
