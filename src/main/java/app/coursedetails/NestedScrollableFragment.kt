/*
 * Base fragment for a page whose RecyclerView, wrapped in a SwipeRefreshLayout, scrolls beneath a
 * host's header. The host calls the NestedScrollable setters to hand over the top padding, the
 * bottom inset, the target position for the first row and its callbacks. onViewCreated applies the
 * padding and then tells the host the page is ready. While the page is resumed, a scroll listener
 * reports offsets, and an adapter observer recomputes a bottom padding that lets row 0 reach the
 * target position even when there are few rows, then scrolls row 0 back there.
 */
package app.coursedetails

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.recorder.RecyclerViewScroller
import app.ui.ProgressController
import app.ui2.BaseFragment

abstract class NestedScrollableFragment(
    layoutId: Int,
) : BaseFragment(layoutId),
    NestedScrollable {
    /**
     * Set through setOnScrollChanged; receives the list's vertical scroll offset.
     */
    protected var onScrollOffsetChanged: ((Int) -> Unit)? = null

    abstract val recyclerView: RecyclerView

    abstract val swipeRefreshLayout: SwipeRefreshLayout

    /**
     * When non-null, this value replaces the list's top padding as the base for the refresh
     * spinner's offsets.
     */
    protected open fun getDefaultTopPadding(): Int? = null

    /**
     * Applied to the list in onViewCreated, and again in onResume if the padding differs.
     */
    private var topPadding: Int = 0

    /**
     * Subtracted from the free space when the bottom padding is computed.
     */
    private var bottomInset: Int = 0

    protected var onViewCreatedListener: ((NestedScrollable) -> Unit)? = null
    /**
     * True when the last computation produced a positive padding; updateBottomPadding uses it to
     * decide how to reposition row 0.
     */
    protected var needsBottomPadding: Boolean = false
    private val service: ProgressController by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ServiceResolver(this))

    /**
     * Target y for the first row. A negative value means the target is unset, and
     * updateBottomPadding then does nothing. Zero removes the bottom padding.
     */
    private var properPosition: Int = -1

    private var bottomPadding: Int = -1 // -1 until first computed
    /**
     * Together with lastItemCount, this is the key under which bottomPadding is reused; -1 forces
     * a fresh computation.
     */
    private var lastParentHeight: Int = -1
    private var lastItemCount: Int = -1

    /**
     * Registered in onResume and removed in onPause; recomputes the bottom padding when the list's
     * content changes.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        private var cachedCount = -1
        // Falls back to -1 when there is no adapter or when reading the count throws.
        private val adapterItemCount: Int get() = try { recyclerView.adapter?.itemCount } catch (t: Throwable) { -1 } ?: -1
        // Change notifications only recompute when the item count actually differs
        override fun onChanged() { if (cachedCount != adapterItemCount) syncCachedCount() }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { if (cachedCount != adapterItemCount) syncCachedCount() }
        override fun onItemRangeChanged(positionStart: Int, itemCount: Int, payload: Any?) { onItemRangeChanged(positionStart, itemCount); if (cachedCount != adapterItemCount) syncCachedCount() }
        // Insertions, moves and removals always trigger a recompute, even if the count ends up the
        // same.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = syncCachedCount()
        override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = syncCachedCount()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = syncCachedCount()
        private fun syncCachedCount() {
            cachedCount = adapterItemCount
            updateBottomPadding()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            // Does nothing until a callback is set, and ignores purely horizontal scrolls where dy
            // is 0.
            onScrollOffsetChanged?.let { callback ->
                if (dy != 0) {
                    rv.requestLayout()
                    callback.invoke(rv.computeVerticalScrollOffset())
                }
            }
        }
    }

    override fun setProperPosition(position: Int) {
        properPosition = position
    }

    override fun getProperPosition(): Int = properPosition

    override fun scrollToTop() {
        RecyclerViewScroller.scrollTo(recyclerView, 0)
    }

    override fun setTopPadding(padding: Int) {
        topPadding = padding
    }

    override fun setBottomInset(inset: Int) {
        // A different inset clears the cached height, so the next computation does not reuse a
        // padding based on the old inset.
        if (inset != bottomInset) lastParentHeight = -1
        bottomInset = inset
        try {
            updateBottomPadding()
        } catch (t: Throwable) {
        }
    }

    override fun setOnViewCreated(callback: (NestedScrollable) -> Unit) {
        onViewCreatedListener = callback
    }

    override fun setOnScrollChanged(callback: (Int) -> Unit) {
        onScrollOffsetChanged = callback
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            applyPaddingWhenLaidOut(this, null)
            // Applies the stored top padding. setTopPadding must therefore be called before the
            // view is created to take effect here; later values wait for onResume.
            setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        }
        // Runs after the padding is set, because the spinner offsets are derived from paddingTop.
        updateProgressOffsets()
        // The host receives the page only after its list is configured.
        onViewCreatedListener?.invoke(this)
    }

    private fun updateProgressOffsets() {
        val progressViewEndOffset = swipeRefreshLayout.progressViewEndOffset
        val progressViewStartOffset = swipeRefreshLayout.progressViewStartOffset
        // Distance between the spinner's current start and end, kept as its travel distance when
        // the start is moved.
        val progressViewOffset = progressViewEndOffset - progressViewStartOffset
        val startOffset = getDefaultTopPadding() ?: recyclerView.paddingTop
        // Example: a start of 300 gives an end of 300 + 42 = 342. With a current travel distance
        // of 104, the new start is 196.
        val endOffset = startOffset + (startOffset * 0.14).toInt()
        swipeRefreshLayout.setProgressViewOffset(
            false,
            startOffset - progressViewOffset,
            endOffset
        )
    }

    private fun updateBottomPadding() {
        // Until the host sets a position, nothing is padded or scrolled.
        if (properPosition < 0) return
        val parentView = (recyclerView.parent as? View)
        val parentHeight = parentView?.height ?: 0
        // Holds the adapter's item count and serves as the second cache key.
        val recyclerViewHeight = recyclerView.adapter?.itemCount ?: 0
        val computedBottomPadding: Int =
            if (bottomPadding > -1 && lastParentHeight > -1 && lastParentHeight == parentHeight && lastItemCount > -1 && lastItemCount == recyclerViewHeight) {
                bottomPadding
            } else {
                val recyclerViewTotalHeight = recyclerView.computeVerticalScrollRange()
                // A properPosition of 0 or an empty scroll range yields 0. Otherwise, for example,
                // a parent of 1000, a range of 700 and an inset of 50 give 1000 - 700 - 50 = 250,
                // which is cached with the current keys.
                if (properPosition > 0 && recyclerViewTotalHeight > 0) {
                    lastParentHeight = parentHeight
                    lastItemCount = recyclerViewHeight
                    (parentHeight - recyclerViewTotalHeight - bottomInset).also { bottomPadding = it }
                } else {
                    0
                }
            }
        needsBottomPadding = (computedBottomPadding > 0)
        if (computedBottomPadding > 0) {
            if (recyclerView.paddingBottom != computedBottomPadding) {
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    computedBottomPadding
                )
            }
        } else {
            // Stores 0 in place of a negative result, so a later cache hit yields no padding.
            bottomPadding = 0
            if (recyclerView.paddingBottom != 0) {
                recyclerView.setPadding(
                    recyclerView.paddingLeft,
                    recyclerView.paddingTop,
                    recyclerView.paddingRight,
                    0
                )
            }
        }
        // Stops when there is no adapter or it has no items.
        if ((recyclerView.adapter?.itemCount ?: 0) == 0) return
        // Without a LinearLayoutManager the list is left unscrolled.
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        if (needsBottomPadding) {
            // Puts row 0 at properPosition minus paddingTop: with a padding of 300 and a position
            // of 120, the offset is -180.
            val currentOffset = -(recyclerView.paddingTop - properPosition)
            linearLayoutManager.scrollToPositionWithOffset(0, currentOffset)
        } else {
            val firstVisibleView = linearLayoutManager.getChildAt(0)
            val y = firstVisibleView?.y ?: return
            // Row 0 is pulled back only when its top sits below properPosition; a list scrolled
            // further up stays where it is.
            if (y > properPosition) {
                val currentOffset = -(recyclerView.paddingTop - properPosition)
                linearLayoutManager.scrollToPositionWithOffset(0, currentOffset)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Both removals pair with the additions in onResume, so a later resume does not attach
        // them twice.
        recyclerView.removeOnScrollListener(scrollListener)
        try {
            // Unregistering an observer that is not registered throws an IllegalStateException,
            // which the catch absorbs.
            recyclerView.adapter?.unregisterAdapterDataObserver(adapterObserver)
        } catch (t: Throwable) {
        }
    }

    override fun onResume() {
        super.onResume()
        // Rows that came while the page lay off screen wait for a layout that its parents may have forgotten (the
        // pager setting the page aside resets its refresh layout, whose layout request, made then, is dropped with
        // its parents' flags): the page, now shown, asks again.
        if (recyclerView.isLayoutRequested) recyclerView.requestLayout()
        recyclerView.addOnScrollListener(scrollListener)
        try {
            // Registering an already registered observer throws; the catch lets onResume continue.
            recyclerView.adapter?.registerAdapterDataObserver(adapterObserver)
        } catch (t: Throwable) {
        }

        view?.let { rootView ->
            if (ViewCompat.isLaidOut(rootView) && !rootView.isLayoutRequested) {
                if (recyclerView.paddingTop != topPadding) {
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        topPadding,
                        recyclerView.paddingRight,
                        recyclerView.paddingBottom
                    )
                    updateProgressOffsets()
                }
                updateBottomPadding()
            } else {
                // Otherwise waits for the next layout, because updateBottomPadding reads the
                // parent height and the scroll range.
                rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // Removes itself first, so it runs only once for this resume.
                        view.removeOnLayoutChangeListener(this)
                        val currentPaddingTop = recyclerView.paddingTop
                        if (currentPaddingTop != topPadding) {
                            recyclerView.setPadding(
                                recyclerView.paddingLeft,
                                topPadding,
                                recyclerView.paddingRight,
                                recyclerView.paddingBottom
                            )
                            updateProgressOffsets()
                        }
                        updateBottomPadding()
                    }
                })
            }
        }
    }
}
