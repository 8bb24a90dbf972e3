/*
 * Four coarse progress states, whose declared order drives StatusComparator's sorting.
 */
package course.progress

enum class ProgressStatus{
    COMPLETED,
    NOT_STARTED,
    IN_PROGRESS,
    FAILED
}
