/*
 * Adds Course extensions that compute completion percentage over child courses. Using the schedule
 * and one shared clock, they also decide whether a course has started, has expired or is
 * available.
 */
@file:JvmName("ProgressUtils")

package course.progress

import course.model.CompletionStatus as ModelCompletionStatus
import course.model.Course as ModelCourse
import app.util2.DefaultTimeFormatter
import kotlin.math.roundToInt

/**
 * One formatter instance serves as the clock for every time check below.
 */
private val clock = DefaultTimeFormatter()

/**
 * Percent of non-excluded child courses that are completed, rounded: 2 of 3 gives 67. With none
 * counted, it gives 0.
 */
fun Course.completionPercent(): Int {
    var completed = 0
    var total = 0
    (getCourses() ?: emptyList<ModelCourse>()).forEach {
        if (it.isExcluded() == true) {
            return@forEach
        }
        // A child with no status counts as failed, so it adds to the total but not to completed.
        if ((it.completionStatus ?: ModelCompletionStatus.failed) == ModelCompletionStatus.completed) {
            completed += 1
        }
        total += 1
    }

    if (total == 0) return 0
    return (completed.toFloat() * 100.0 / total.toFloat()).roundToInt()
}

fun Course.getEndTimeMillis(): Long {
    // With no schedule or no end time this gives Long.MAX_VALUE, so isExpired is then never true.
    return getSchedule()?.getEndTime()?.toLong() ?: Long.MAX_VALUE
}

fun Course.getStartTimeMillis(): Long {
    return getSchedule()?.getStartTime()?.toLong() ?: 0L
}

fun Course.isExpired(): Boolean {
    return clock.currentTimeSeconds() > getEndTimeMillis()
}

fun Course.isStarted(): Boolean {
    return clock.currentTimeSeconds() >= getStartTimeMillis()
}

fun Course.isAvailable(): Boolean {
    if (getSchedule() == null) return true
    val timeInSeconds = clock.currentTimeSeconds()
    val isCompletionRequired = getSchedule()?.isCompletionRequired() ?: false

    // The course is unavailable before the start. From the end on, it stays available only when
    // completion is required and the status is completed.
    return !(
            timeInSeconds < getStartTimeMillis()
                    ||
                    (timeInSeconds >= getEndTimeMillis()
                            &&
                            (!isCompletionRequired || getCompletionStatus() != CompletionStatus.completed)
                            )
            )
}

fun Course.Companion.defaultStatus() : CompletionStatus{
    return CompletionStatus.not_attempted
}
