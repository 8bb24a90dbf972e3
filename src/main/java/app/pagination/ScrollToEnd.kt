package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager

class ScrollToEnd(private val scroller: InfiniteScroller<*>) : Function0<Any> {

    override fun invoke(): Any {
        val manager = scroller.recyclerView.layoutManager as? LinearLayoutManager
        manager?.also {
            val lastPosition = it.J() - 1
            // position of the last completely visible child, or -1
            val currentPosition = it.a1(it.z() - 1, -1, true, false)?.let {
                manager.R(it)
            } ?: -1
            // Skips scrolling only when V?.h() is true and the last position is already completely
            // visible; a null V always scrolls.
            if ((scroller.recyclerView.V?.h() != true) || (currentPosition != lastPosition)) {
                scroller.recyclerView.m0(lastPosition)
            }
        }
        return Unit
    }
}
