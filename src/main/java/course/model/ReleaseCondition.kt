/*
 * Retake conditions that Policy.retakeCondition holds: never, always or failed.
 */
package course.model

enum class ReleaseCondition {
    never,
    always,
    failed
}
