/*
 * Sets the users button from canViewUsers, treating missing permissions as false; results without
 * a profile are ignored.
 */
package admin.stats

class ProfileVisibilityUpdater(
    private val fragment: AdminViewFragment,
    private val animate: Boolean,
) : (AdminViewModel.ProfileAndStats) -> Unit {

    override fun invoke(stats: AdminViewModel.ProfileAndStats) {
        if (stats.profile != null) {
            fragment.animateUsersButton(stats.profile.permissions?.canViewUsers ?: false, animate)
        }
    }
}
