/*
 * Matches any value that is a NestedScrollView.
 */
package app.html

import androidx.core.widget.NestedScrollView

object NestedScrollViewFilter : (Any?) -> Boolean {
    override fun invoke(e: Any?): Boolean = e is NestedScrollView
}
