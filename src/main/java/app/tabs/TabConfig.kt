/*
 * Pairs an editable tab title with its page factory, keeping the first title.
 */
package app.tabs

import app.coursedetails.NestedScrollable

data class TabConfig(var title: String, var factory: () -> NestedScrollable) {
    val initialTitle = title
}
