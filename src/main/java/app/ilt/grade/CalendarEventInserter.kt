/*
 * Opens an external calendar app's insert screen for a clicked session by building an
 * ACTION_INSERT intent on the calendar events URI, using the fragment's context. A session without
 * a start time or duration opens nothing.
 */
package app.ilt.grade

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import java.util.concurrent.TimeUnit

/**
 * An action to open an external app to save the session as a calendar event.
 */
class CalendarEventInserter(private val fragment: UnitIltFragment) : (IltSession) -> Unit {
    override fun invoke(session: IltSession) {

        fun insertCalendarEvent(session: IltSession, context: Context) {
            val sessionName = session.name
            // The title gets the group as a prefix: group "Math" and name "Quiz" give "Math:
            // Quiz"; a null or blank group leaves just the name.
            val sessions = session.groupName?.takeUnless { text -> text.isBlank() }?.let { name ->
                "$name: $sessionName"
            } ?: sessionName
            // The start time is scaled from seconds to milliseconds, so 1,000 becomes 1,000,000.
            val begin = session.startTime?.let { seconds -> seconds * 1000L } ?: return
            // The duration is in minutes, so 90 becomes 5,400,000 ms, and the end time is the
            // start plus this value.
            val duration = session.duration?.toLong()?.let(TimeUnit.MINUTES::toMillis) ?: return

            val intent = Intent(Intent.ACTION_INSERT)
                    .setData(CalendarContract.Events.CONTENT_URI)
                    .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin)
                    .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, begin + duration)
                    .putExtra(CalendarContract.Events.TITLE, sessions)
                    .putExtra(CalendarContract.Events.DESCRIPTION, session.description)
                    .putExtra(CalendarContract.Events.EVENT_LOCATION, session.location)
            context.startActivity(intent)
        }

        // A fragment with no context opens nothing.
        insertCalendarEvent(session = session, context = fragment.context ?: return)
    }
}
