/*
 * Reapplies the fragment's status bar color, passing true, on each emission.
 */
package admin.stats

class RefreshTrigger(
    private val fragment: AdminViewFragment,
) : (Unit) -> Unit {

    override fun invoke(x: Unit) {
        fragment.applyStatusBarColor(true)
    }
}
