/*
 * How a StatEntry value reads: as a plain number, as seconds, or unknown.
 */
package app.training.stats

enum class ValueType {
    number,
    time_interval_seconds,
    unknown
}
