/*
 * Returns the sheet layout's first direct NestedScrollView child. first() throws when there is
 * none.
 */
package app.html

import androidx.core.view.children
import androidx.core.widget.NestedScrollView
import com.ixnolor.android.core.application.util.impl.ScrollableSheetLayout

class ScrollViewChildSupplier(val layout: ScrollableSheetLayout) : () -> NestedScrollView {
    override fun invoke(): NestedScrollView = layout
        .children
        .filter(NestedScrollViewFilter)
        .first() as NestedScrollView
}
