/*
 * Handles a tap on a session's join button using the fragment's context. When joining is allowed
 * it opens the join URL in a viewing app. Otherwise it shows the fragment's info dialog with the
 * formatted start time. Nothing happens while the fragment has no context.
 */
package app.ilt.grade

import android.content.Intent
import android.net.Uri
import com.ixnolor.android.application.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SessionJoinClickHandler(private val fragment: UnitIltFragment) : (IltSession) -> Unit {
    override fun invoke(session: IltSession) {
        fragment.context?.let { context ->
            UnitIltFragment.run {
                val dialogPresenter = fragment.infoDialog

                // A webinar can be joined once its start time (in seconds) has passed
                val canJoin = session.isWebinar && session.startTime?.let {
                    System.currentTimeMillis() / 1000 >= it
                } ?: true

                if (canJoin) {
                    // A null join URL does nothing.
                    session.joinUrl?.let {
                        val uri = Uri.parse(it)
                        context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    }

                } else {
                    val locale = Locale.getDefault()
                    val date = Date((session.startTime ?: 0) * 1000L)
                    // Month name, day, and a 12-hour time with an AM/PM marker in the default
                    // locale.
                    val formatter = SimpleDateFormat("MMMM dd, hh:mm a", locale)
                    val formattedDate = formatter.format(date)
                    dialogPresenter.createDefaultDialog(context.getString(R.string.ilt_earliest_join_error, formattedDate))
                }
            }
        }
    }
}
