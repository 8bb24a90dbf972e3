/*
 * A status that is active or inactive, or unknown when neither applies.
 */
package app.training.stats

enum class Status {
    unknown,
    active,
    inactive;
}
