/*
 * Supplies the owner's initial tab index and ignores its Unit argument.
 */
package app.dashboard

class DashboardTabIndexProvider(private val owner: MainTabsViewModel) : (Unit) -> Int {
    override fun invoke(unit: Unit): Int = MainTabsViewModel.initialTabIndex(owner)
}
