/*
 * Draws a copy of a section header pinned to the top of a list. On each frame it reads the first
 * visible child's adapter item and keeps the geometry of the last header seen there. It titles the
 * copy from that item, and it shifts the copy up when the next visible child is another header.
 */
package stickyheader

import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.pagination.InfiniteAdapter
import app.training.stats.CourseRef
import binding.DomainUsersSectionBinding
import java.util.Locale
import kotlin.math.max

// Adapter item type that starts a new section.
private const val SECTION_HEADER_TYPE = 3

class StickyHeaderDecoration(
    private val adapter: InfiniteAdapter<*>, view: View
) : RecyclerView.ItemDecoration() {

    /**
     * Inflated once with no parent and never attached; it is only measured, laid out and drawn by
     * hand.
     */
    private val headerBinding by lazy { DomainUsersSectionBinding.inflate(LayoutInflater.from(view.context), null, false) }
    private val headerView: View get() = headerBinding.root

    /**
     * These are kept between frames, so the copy keeps a header's size after that header scrolls
     * off.
     */
    private var headerWidth = 0
    private var headerLeft = 0
    private var headerRight = 0

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topChild = parent.getChildAt(0)
        val secondChild = parent.getChildAt(1)

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        val group = adapter.items.getOrNull(topChildPosition)
        if (group?.type == SECTION_HEADER_TYPE) {
            headerWidth = topChild.width
            headerLeft = topChild.left
            headerRight = topChild.right
        }

        val domain = group?.item as? CourseRef
        // Whatever item is on top sets the title: "algebra" gives "A", and an item that is not a
        // course gives an empty title.
        val sectionName = domain?.title?.take(1)?.uppercase(Locale.ROOT) ?: ""

        headerBinding.sectionTitleText.text = sectionName
        headerBinding.dividerBottom.visibility = View.GONE

        val paddingLeft = parent.paddingLeft
        val paddingRight = parent.paddingRight

        if (topChild != null) {
            headerView.measure(View.MeasureSpec.makeMeasureSpec(headerWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            headerView.layout(headerLeft, 0, headerRight, headerView.measuredHeight)
            headerView.setPadding(paddingLeft, headerView.paddingTop, paddingRight, headerView.paddingBottom)
        }

        val secondChildPosition = parent.getChildAdapterPosition(secondChild)
        val nextHeader = if (adapter.items.getOrNull(secondChildPosition)?.type == SECTION_HEADER_TYPE) {
            secondChild
        } else {
            null
        }

        canvas.save()

        // Push the sticky header up while the next section header reaches it.
        val translateY = if (nextHeader == null) {
            0f
        } else {
            // Example: with a header copy 48 px tall and 8 dp at density 2, nextY is 64, so a next
            // header whose top is 50 shifts the copy by -14.
            val margin = headerBinding.root.context.resources.run { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, displayMetrics) }.toInt()
            val nextY = headerView.bottom + margin

            val nextHeaderDivider = nextHeader.findViewById<View>(headerBinding.dividerBottom.id)
            val isDividerShown = nextHeaderDivider == null || nextHeaderDivider.visibility != View.GONE
            // A next header without the divider view counts as showing one. Otherwise the copy
            // follows the top child down but never moves above zero.
            if (isDividerShown && nextHeader.top <= nextY) (nextHeader.top - nextY).toFloat() else max(topChild?.top ?: 0, 0).toFloat()
        }

        canvas.translate(0f, translateY)
        headerView.draw(canvas)

        // Restoring removes the translation before any later drawing on this canvas.
        canvas.restore()
    }
}
