package app.time

object TimeUtil {
    /** Now, in seconds since the epoch. */
    @JvmStatic fun currentTimestamp(): Int = currentTimeSeconds()
}
