package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToEnd(private val scroller: InfiniteScroller<*>) : () -> Unit {

    override fun invoke() {
        val manager = scroller.recyclerView.layoutManager as? LinearLayoutManager
        manager?.also {
            val lastPosition = it.itemCount - 1
            // position of the last completely visible child, or -1
            val currentPosition = it.findLastCompletelyVisibleItemPosition()
            // Skips scrolling only when the item animator is running and the last position is already completely
            // visible; without an animator it always scrolls.
            if ((scroller.recyclerView.itemAnimator?.isRunning != true) || (currentPosition != lastPosition)) {
                scroller.recyclerView.smoothScrollToPosition(lastPosition)
            }
        }
    }
}
