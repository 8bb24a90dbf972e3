package app.ilt.grade

import androidx.recyclerview.widget.RecyclerView

/**
 * Morphs the action button of the [session] inside [holder] back with the holder's
 * bottom left chips configuration.
 */
class ButtonResetAction(
        private val holder: RecyclerView.ViewHolder,
        private val session: IltSession
) : () -> Unit {
    override fun invoke() {
        with(holder as SessionViewHolder) {

            // The !! throws for a session without id. A missing binding entry for that id leaves
            // the button unchanged.
            val sessionId = session.id!!

            viewHolderCache[sessionId]?.run {
                buttonAction.morphTo(tooltipConfigurator)
            }
        }
    }
}
