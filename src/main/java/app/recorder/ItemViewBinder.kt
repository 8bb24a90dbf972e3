package app.recorder

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import grid.GridAdapter

/**
 * Keeps the header of the section at the top of a list pinned there while its section scrolls:
 * the header item is the nearest one at or above the first visible row that [adapter] gives as a
 * header; the next section's header pushes it up.
 */
abstract class ItemViewBinder(private val adapter: GridAdapter, private val inflater: () -> ViewBinding) : RecyclerView.ItemDecoration() {

    private val headerBinding by lazy { inflater() }

    abstract fun onBindViewHolder(headerBinding: ViewBinding, item: Any?, position: Int, viewType: Int)

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild = parent.getChildAt(0) ?: return
        val topPosition = parent.getChildAdapterPosition(topChild)
        if (topPosition == RecyclerView.NO_POSITION) return
        var headerPosition = topPosition
        while (headerPosition >= 0 && adapter.getItem(headerPosition) == null) headerPosition--
        if (headerPosition < 0) return

        onBindViewHolder(headerBinding, adapter.getItem(headerPosition), headerPosition, 0)
        val header = headerBinding.root
        header.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)

        // The first header below the top row pushes this one up as it reaches it.
        var offset = 0
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && adapter.getItem(position) != null) {
                if (child.top < header.measuredHeight) offset = child.top - header.measuredHeight
                break
            }
        }
        canvas.save()
        canvas.translate(0f, offset.toFloat())
        header.draw(canvas)
        canvas.restore()
    }
}
