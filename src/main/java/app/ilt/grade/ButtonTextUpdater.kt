package app.ilt.grade

import androidx.recyclerview.widget.RecyclerView

/**
 * Remembers the current label of the action button of the [session] inside [holder]
 * and morphs the button with the holder's top left chips configuration.
 */
class ButtonTextUpdater(
        private val holder: RecyclerView.ViewHolder,
        private val session: IltSession
) : () -> Unit {
    override fun invoke() {
        with(holder as SessionViewHolder) {

            // The !! throws for a session without id. DebouncedClickMapper only builds this when
            // the id is present.
            val sessionId = session.id!!

            viewHolderCache[sessionId]?.run {
                // The current label is stored on the holder before the morph changes the button.
                holder.tooltipText = buttonAction.text
                buttonAction.morphTo(buttonSizeConfigurator)
            }
        }
    }
}
