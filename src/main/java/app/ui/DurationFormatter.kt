package app.ui

/**
 * Formats durations for display. The input unit differs per method: seconds, minutes or
 * milliseconds.
 */
interface DurationFormatter {
    /**
     * Formats [seconds] into a short string.
     */
    fun formatShort(seconds: Long): String

    /**
     * Formats [minutes] into a long string.
     */
    fun formatLong(minutes: Long): String

    /**
     * Formats [seconds] into a clock-style string.
     */
    fun formatClock(seconds: Long): String

    /**
     * Formats [milliseconds] into a relative string.
     */
    fun formatRelative(milliseconds: Long): String
}
