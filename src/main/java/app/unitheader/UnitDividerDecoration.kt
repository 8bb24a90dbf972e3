/*
 * Draws a header above the RecyclerView showing the title of the unit at the top of the list. On
 * each onDraw it finds the child at the top-left corner, looks up that child's unit in the
 * adapter's unitsByPosition, and reuses one lazily inflated item_unit_divider view. That view is
 * measured to the first child's width and drawn at the top of the canvas. The header's horizontal
 * bounds are kept in fields and change only when a unit is found.
 */
package app.unitheader

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.course.ui.UnitsAdapter
import binding.ItemUnitDividerBinding
import com.ixnolor.android.application.R

class UnitDividerDecoration(
    private val adapter: UnitsAdapter,
    rootView: View
) : RecyclerView.ItemDecoration() {
    /**
     * Inflated once, without a parent, and reused for every draw.
     */
    private val headerBinding: ItemUnitDividerBinding by lazy {
        ItemUnitDividerBinding.bind(
            LayoutInflater.from(rootView.context).inflate(R.layout.item_unit_divider, null, false)
        )
    }
    private val headerView: View
        get() = headerBinding.root
    private var headerWidth: Int = 0
    private var headerLeft: Int = 0
    private var headerRight: Int = 0

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val firstChild = parent.getChildAt(0)
        val secondChild = parent.getChildAt(1)
        // When no child sits at the top-left corner, as with an empty list, nothing is drawn.
        val topChild = parent.findChildViewUnder(0f, 0f) ?: return
        val currentUnit = parent.getChildAdapterPosition(topChild).let { position ->
            adapter.unitsByPosition[position]
        }
        if (currentUnit != null) {
            headerWidth = firstChild.width
            headerLeft = firstChild.left
            headerRight = firstChild.right
        }
        val head = currentUnit?.title
        // update header
        headerBinding.title.setText(head)
        val leftPadding = parent.paddingLeft
        val rightPadding = parent.paddingRight

        if (firstChild != null) {
            headerView.apply {
                // The width is fixed to the first child's width; the height is whatever the layout
                // needs.
                measure(
                    View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                layout(headerLeft, 0, headerRight, headerView.measuredHeight)
                setPadding(
                    leftPadding,
                    paddingTop,
                    rightPadding,
                    paddingBottom
                )
            }
        }
        // draw header
        val nextUnit = parent.getChildAdapterPosition(secondChild).let { adapter.unitsByPosition[it] }
        nextUnit == currentUnit
        // Drawn only when the top child maps to a unit; save and restore leave the canvas state
        // unchanged for later drawing.
        if (currentUnit != null) {
            canvas.apply {
                save()
                headerView.draw(canvas)
                restore()
            }
        }
    }
}
