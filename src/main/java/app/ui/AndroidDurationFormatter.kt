package app.ui

import android.content.Context
import android.text.format.DateUtils

/**
 * The platform's DurationFormatter, on Android's DateUtils in the device's locale. The lists and
 * events pass epoch seconds to formatLong (recent items: "2 days ago") and formatRelative (older
 * ones: their date), the statistics pass a time span in seconds to formatClock.
 */
class AndroidDurationFormatter(private val context: Context) : DurationFormatter {
    override fun formatShort(seconds: Long): String =
        DateUtils.formatDateTime(context, seconds * 1000, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_NUMERIC_DATE)

    override fun formatLong(minutes: Long): String =
        DateUtils.getRelativeTimeSpanString(minutes * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    override fun formatClock(seconds: Long): String = DateUtils.formatElapsedTime(seconds)

    override fun formatRelative(milliseconds: Long): String =
        DateUtils.formatDateTime(context, milliseconds * 1000,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH)
}
