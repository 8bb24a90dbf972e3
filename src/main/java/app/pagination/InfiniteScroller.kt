/*
 * Turns a RecyclerView into an endless list by installing a linear layout manager, a lazily built
 * adapter and a scroll listener. The listener asks the adapter to load more once a downward scroll
 * brings the last visible row within threshold rows of the end.
 */
package app.pagination

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import io.reactivex.rxjava3.disposables.CompositeDisposable
import ll.a_2

class InfiniteScroller<Model : Any> constructor(
        val recyclerView: RecyclerView,
        delegate: AdapterDelegate<Model?>,
        val threshold: Int,
        disposable: CompositeDisposable
) {

    class ScrollListener(
            private val manager: LinearLayoutManager,
            private val scroller: InfiniteScroller<*>,
            private val view: RecyclerView) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val lastVisibleItem = manager.itemCount - 1
            val firstVisibleItem = manager.findLastVisibleItemPosition()
            // With 20 items (last index 19) and a threshold of 5, this holds once position 15 or
            // later is visible, because 19 < 15 + 5.
            if (lastVisibleItem < firstVisibleItem + scroller.threshold) {
                if (dy > 0) {
                    // The load is posted rather than run directly, because RecyclerView rejects
                    // adapter changes made inside a scroll callback.
                    view.post { scroller.adapter.loadMore(false) }
                }
            }
        }

    }

    private class AdapterFactory<Model : Any>(
            private val delegate: AdapterDelegate<Model?>,
            private val disposable: CompositeDisposable,
            private val scroller: InfiniteScroller<Model>) : Function0<InfiniteAdapter<Model>> {
        override fun invoke(): InfiniteAdapter<Model> {
            return InfiniteAdapter(delegate, disposable, ScrollToEnd(scroller), CanLoadMore(scroller))
        }
    }

    val adapter: InfiniteAdapter<Model> by lazy(AdapterFactory(delegate, disposable, this))
    /**
     * This is the last visible position recorded by CanLoadMore, and it stays -1 until
     * CanLoadMore's first call.
     */
    var lastVisible: Int = -1

    init {
        val manager = LinearLayoutManager(recyclerView.context)
        with(recyclerView) {
            layoutManager = manager
            adapter = this@InfiniteScroller.adapter
            val animator = itemAnimator
            if (animator is SimpleItemAnimator) {
                // With change animations off, in-place updates such as notifyItemChanged don't
                // cross-fade.
                animator.supportsChangeAnimations = false
            }
            addOnScrollListener(ScrollListener(manager, this@InfiniteScroller, recyclerView))
        }
    }
}
