/*
 * Lets values through only while the view model's navBarExpanded is false.
 */
package app.dashboard

class NavNotExpandedPredicate(private val model: MainTabsViewModel) : (Int) -> Boolean {

    override fun invoke(p1: Int) = !model.navBarExpanded
}
