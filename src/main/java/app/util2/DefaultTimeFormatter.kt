/*
 * TimeFormatter that renders epoch seconds as day/month/year with 24-hour time, in the device's
 * default time zone.
 */
package app.util2

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DefaultTimeFormatter : TimeFormatter {
    override fun format(timeSeconds: Int): String {
        // 1000L widens to Long before multiplying, so large second counts don't overflow Int.
        return dateFormat.format(Date(timeSeconds * 1000L)).toString()
    }

    override fun currentTimeSeconds(): Long {
        return System.currentTimeMillis() / 1000
    }

    val dateFormat = SimpleDateFormat("dd/MM/yyyy, HH:mm:ss", Locale.ROOT)
}
