/*
 * Gives each grid position its span. A category header spans all of the layout manager's columns,
 * so it sits alone on its row. Any other position, including one past the adapter's items, spans
 * one column.
 */
package app.courses.ui

import androidx.recyclerview.widget.GridLayoutManager
import app.courses.model.CourseListItem
import com.ixnolor.android.core.application.util.GridLayoutManagerWithoutPredictiveAnimations

class HeaderSpanSizeLookup internal constructor(private val fragment: CourseListFragment, private val layoutManager: GridLayoutManagerWithoutPredictiveAnimations) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Category headers span the whole row
        return if (fragment.adapter.items.getOrNull(position) is CourseListItem.CategoryItem) layoutManager.spanCount else 1
    }

}
