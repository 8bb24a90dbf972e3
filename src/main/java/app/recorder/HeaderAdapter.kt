/*
 * Draws a section header over a list on each pass. It finds the section of the top visible row by
 * scanning the provider from position 0, binds one reused header binding through the subclass's
 * bindHeader, then measures and lays that binding out at the list's width by hand. It shifts the
 * header up when the second visible row starts a section and overlaps it. Subclasses supply only
 * bindHeader, and the provider must return non-null exactly at section starts.
 */
package app.recorder

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Draws the header of the section the list's top row belongs to over the list (a sticky section
 * header); the next section's row pushes it up as it arrives.
 */
abstract class HeaderAdapter<ITEM, B : ViewBinding>(
    private val provider: HeaderItemProvider,
    private val headerBindingFactory: () -> B
) : RecyclerView.ItemDecoration() {

    /**
     * Created on the first draw that finds a section, then reused for every later draw.
     */
    private var headerBinding: B? = null

    abstract fun bindHeader(headerBinding: B, header: ITEM?, position: Int, sectionIndex: Int)

    /** The section row at or above [position], and how many sections come before it. */
    private fun sectionOf(position: Int): Pair<Int, Int>? {
        // Scans every position from 0 on each draw, and the last non-null header wins. For
        // example, with headers at 0, 5 and 9 and position 7, the result is 5 to 1.
        var headerPosition = -1
        var sections = 0
        for (p in 0..position) if (provider.getHeaderItem(p) != null) {
            headerPosition = p
            sections++
        }
        // With no section start at or above the row, onDrawOver draws nothing.
        return if (headerPosition < 0) null else headerPosition to sections - 1
    }

    @Suppress("UNCHECKED_CAST")
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        // A row being animated out can have no adapter position, and then nothing is drawn.
        if (position == RecyclerView.NO_POSITION) return
        val (headerPosition, sectionIndex) = sectionOf(position) ?: return
        val binding = headerBinding ?: headerBindingFactory().also { headerBinding = it }
        bindHeader(binding, provider.getHeaderItem(headerPosition) as ITEM?, headerPosition, sectionIndex)
        val view = binding.root
        // The view has no parent, so it must be measured and laid out here: its width is forced to
        // the list's and its height is left to the content.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, parent.width, view.measuredHeight)
        val next = parent.getChildAt(1)
        val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        // Only the second child is checked. For example, with a 48 px header and next.top at 30,
        // the offset is -18.
        val offset = if (next != null && nextPosition != RecyclerView.NO_POSITION &&
            provider.getHeaderItem(nextPosition) != null && next.top < view.measuredHeight
        ) next.top - view.measuredHeight else 0
        // Save and restore keep the translation off later drawing on this canvas.
        canvas.save()
        canvas.translate(0f, offset.toFloat())
        view.draw(canvas)
        canvas.restore()
    }
}
