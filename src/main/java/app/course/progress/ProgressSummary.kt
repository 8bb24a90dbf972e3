package app.course.progress

import course.progress.ProgressStatus
import kotlin.math.roundToInt

/**
 * How many of the user's courses are completed, in progress, not started and failed, as the
 * profile's course progress gives them; a missing count is null.
 */
class ProgressSummary(
    private val completed: Int? = null,
    private val inProgress: Int? = null,
    private val notStarted: Int? = null,
    private val failed: Int? = null
) {
    fun getCompleted() = completed
    fun getInProgress() = inProgress
    fun getNotStarted() = notStarted
    fun getFailed() = failed
}

/**
 * Each status's share of all counted courses in whole percent, rounded: 1 of 3 gives 33. A missing
 * count counts as 0; with no courses at all every share is 0.
 */
fun percentagesByStatus(summary: ProgressSummary): Map<ProgressStatus, Int> {
    val counts = mapOf(
        ProgressStatus.COMPLETED to (summary.getCompleted() ?: 0),
        ProgressStatus.IN_PROGRESS to (summary.getInProgress() ?: 0),
        ProgressStatus.NOT_STARTED to (summary.getNotStarted() ?: 0),
        ProgressStatus.FAILED to (summary.getFailed() ?: 0)
    )
    val total = counts.values.sum()
    return counts.mapValues { (_, count) -> if (total == 0) 0 else (count * 100f / total).roundToInt() }
}
