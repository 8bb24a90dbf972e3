/*
 * Slides the phone course overview up as a nested list scrolls, by giving it a negative top margin
 * equal to the scroll offset.
 */
package app.coursedetails

import android.util.Log
import android.view.ViewGroup

internal class NestedScrollRef(private val fragment: CourseDetailsFragment) : (Int) -> Unit {
    override operator fun invoke(offset: Int) {
        try {
            val binding = fragment.binding
            val maxOffset = binding.courseOverview.root.height
            // Clamped to the overview's height: with a height of 400, an offset of 650 gives a
            // margin of -400, so the overview stops once it is fully hidden.
            val adjustedOffset = if (offset > maxOffset) maxOffset else offset

            val overviewRoot = binding.courseOverview.root
            val layoutParams = (overviewRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = -adjustedOffset
            }
            overviewRoot.layoutParams = layoutParams
        } catch (t: Throwable) {
            Log.w("NestedScrollRef", "Could not move the course overview", t)
        }
    }
}
