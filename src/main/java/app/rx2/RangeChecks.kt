package app.rx2

/**
 * Checks a raw duration value before it is used: the lowest bit set marks milliseconds, clear marks
 * nanoseconds, and the rest is the value, which must lie within that unit's range.
 */
object RangeChecks {
    private const val MAX_NANOS = Long.MAX_VALUE / 2 / 1_000_000 * 1_000_000 - 1
    private const val MAX_MILLIS = Long.MAX_VALUE / 2

    @JvmStatic
    fun validate(raw: Long) {
        val value = raw shr 1
        if (raw and 1L == 0L) {
            require(value in -MAX_NANOS..MAX_NANOS) { "$value ns is out of nanoseconds range" }
        } else {
            require(value in -MAX_MILLIS..MAX_MILLIS) { "$value ms is out of milliseconds range" }
        }
    }
}
