/*
 * Builds the whole header view once, when constructed, so later changes to the sessions list are
 * not shown; the sheet can always be dismissed and its show and dismiss hooks do nothing.
 */
package app.ilt.grade

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.BottomSheet
import com.ixnolor.android.application.R

/**
 * Header of a multisession's sheet: its [title], then one line for each of its [sessions] (title,
 * day, month and start time, and the location when there is one).
 */
class SessionDialogArgs(
    val status: SessionStatus,
    title: String,
    sessions: List<IltSession>,
    context: Context
) : BottomSheet.BottomSheetLifecycle {

    private val contentView = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        val padding = context.resources.getDimensionPixelSize(R.dimen.padding)
        setPadding(padding, padding, padding, 0)
        addView(TextView(context).apply {
            text = title
            // setTypeface keeps the view's current typeface and only makes it bold.
            setTypeface(typeface, Typeface.BOLD)
        })
        sessions.forEach { session ->
            addView(TextView(context).apply {
                // listOfNotNull drops any null part, and takeUnless turns a blank location into
                // null, so a session with a title but a blank location gets a three-part line
                // joined by " · ".
                text = listOfNotNull(
                    session.title,
                    "${session.dayOfMonth} ${session.monthLabel}",
                    context.getString(R.string.ilt_at_time, session.startTimeText),
                    session.location?.takeUnless { it.isBlank() }
                ).joinToString(" · ")
            })
        }
    }

    override val isDismissable: Boolean = true

    override fun getContentView(): View = contentView

    override fun onShow(bottomSheet: BottomSheet) {}

    override fun onDismiss(bottomSheet: BottomSheet) {}
}
