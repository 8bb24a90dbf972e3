/*
 * A submission's outcome: completed, failed or unknown.
 */
package course.model

enum class OutcomeStatus {
    unknown,
    completed,
    failed
}
