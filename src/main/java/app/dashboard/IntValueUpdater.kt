/*
 * Moves the tab selection. It deselects the old tab when it differs, stores the new index, then
 * selects that tab.
 */
package app.dashboard

class IntValueUpdater(
    private val owner: MainTabsFragment,
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        val current = owner.selectedTabIndex
        if (current != index) {
            owner.selectTab(current, false)
        }
        owner.selectedTabIndex = index
        owner.selectTab(index, true)
    }
}
