/*
 * Formats a seconds timestamp as text and reports the current time in seconds.
 */
package app.util2

interface TimeFormatter {
    fun format(timeSeconds: Int): String
    fun currentTimeSeconds(): Long
}
