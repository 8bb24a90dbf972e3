/*
 * Completion states a course reports through Course.getCompletionStatus, kept lowercase.
 */
package course.progress

enum class CompletionStatus {
    unknown,
    completed,
    incomplete,
    not_attempted,
    failed
}
