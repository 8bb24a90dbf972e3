package app.recorder

import androidx.recyclerview.widget.RecyclerView

/** Scrolling helpers for lists. */
object RecyclerViewScroller {
    /** Scrolls [recyclerView] to [position] at once. */
    @JvmStatic
    fun scrollTo(recyclerView: RecyclerView, position: Int) {
        recyclerView.scrollToPosition(position)
    }

    /** Runs [action] once the list has laid out its changed items. */
    @JvmStatic
    fun attachOnChange(recyclerView: RecyclerView, action: () -> Unit) {
        recyclerView.post { action() }
    }
}
