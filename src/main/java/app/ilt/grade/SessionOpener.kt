/*
 * Opens the session sheet with the session's multisession name and linked sessions, and does
 * nothing if either one is missing.
 */
package app.ilt.grade

/**
 * Open session modal action.
 */
class SessionOpener(private val fragment: UnitIltFragment) : (IltSession) -> Unit {
    override fun invoke(session: IltSession) {
        val state = session.status
        val title = session.multisessionName ?: return
        val content = session.linkedSessions ?: return

        fragment.showSessionDialog(state, title, content, null)
    }
}
