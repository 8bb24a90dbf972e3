package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager

class CanLoadMore(private val scroller: InfiniteScroller<*>) : Function0<Boolean> {

    override fun invoke(): Boolean {
        val manager = scroller.recyclerView.layoutManager as? LinearLayoutManager
        manager?.also {
            val lastPosition = it.findLastVisibleItemPosition()
            // True when the position is unchanged since the previous call or below itemCount - 1; every
            // call stores it.
            val result = (lastPosition == scroller.lastVisible) || (lastPosition < (it.itemCount - 1))
            scroller.lastVisible = lastPosition
            return result
        }
        // Without a LinearLayoutManager, never load more.
        return false
    }
}
