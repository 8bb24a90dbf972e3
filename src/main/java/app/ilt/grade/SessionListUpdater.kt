/*
 * Handles each new session list. It toggles the content and empty layouts, sets the header views
 * from the fragment's session status when a context exists, and refreshes the unit toolbar. It
 * then sorts the list by time and hands it, with a diff against the adapter's current items, to
 * the adapter's lifecycle scope.
 */
package app.ilt.grade

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import com.ixnolor.android.application.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Shows the sessions list and the headers that match the unit's status, then updates the adapter.
 */
class SessionListUpdater(private val fragment: UnitIltFragment) : (List<IltSession>) -> Unit {
    override fun invoke(sessionList: List<IltSession>) {
        val hasSessions = sessionList.isNotEmpty()
        fragment.binding.run {
            layoutContent.isVisible = hasSessions

            // Exactly one of the two layouts is visible: an empty list shows only the no-sessions
            // layout.
            layoutNoSessions.isVisible = hasSessions.not()

        }

        // Without a context the headers keep their previous state, but the toolbar and the list
        // are still updated.
        val ctx = fragment.context

        if (ctx != null) {
            with(fragment) {
                binding.textViewRegisteredHeader.isVisible = sessionState is SessionStatus.JoinStatus
                binding.textViewRegisteredMessage.isVisible = sessionState is SessionStatus.JoinStatus
                // The header has no padding in register status and the padding dimension on all
                // four sides otherwise.
                val padding = if (sessionState is SessionStatus.RegisterStatus) {
                    0
                } else {
                    ctx.resources.getDimension(R.dimen.padding).toInt()
                }
                binding.textViewInfoHeader.setPadding(padding, padding, padding, padding)

                binding.textViewInfoHeader.setOnClickListener { showRegisteredSession() }
                binding.textViewInfoHeader.isVisible = sessionState !is SessionStatus.JoinStatus
                // Register status shows the plain header, completed status shows the pending-reply
                // text, and any other status, including null, shows the reply text.
                binding.textViewInfoHeader.text = ctx.getString(when (sessionState) {
                    is SessionStatus.RegisterStatus -> R.string.ilt_header
                    is SessionStatus.CompletedStatus -> R.string.ilt_pending_instructors_reply
                    else -> R.string.ilt_view_instructors_reply
                })
            }
        }

        fragment.refresh()

        val adapter = fragment.adapter
        val sortedSessions = sessionList.sortedWith(SessionTimeComparator<IltSession>())
        // toList copies the adapter's current items, so the diff compares the old contents with
        // the sorted new list.
        val diffCallback = IltSessionAdapter.SessionDiffCallback(adapter.sessions.toList(), sortedSessions)
        // If the lifecycle owner reference yields null, the adapter is not updated.
        adapter.lifecycleOwnerRef.get()?.launch {
            adapter.updateSessions(sortedSessions, diffCallback)
        }
    }
}
