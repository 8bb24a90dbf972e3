/*
 * Completion states, including separate completed values for units, path lessons and path tests.
 */
package course.model

enum class CompletionStatus {
    unknown,
    completed,
    incomplete,
    pending,
    not_attempted,
    failed,
    passed,
    completedUnits,
    completedPathLessons,
    completedPathTests
}
