/*
 * Maps any value to the view model's stored selected tab index.
 */
package app.dashboard

class SelectedTabSelector(
    private val model: MainTabsViewModel
) : (Any) -> Int {

    override fun invoke(p1: Any) = model.navBarState.tabSelected
}
