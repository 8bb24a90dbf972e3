/*
 * Selector that ignores its Unit input and returns the profile's settings flag, or false if any
 * link is null.
 */
package admin.stats

object ProfileFlagSelector : Function2<Unit, AdminViewModel.ProfileAndStats, Boolean> {
    override fun invoke(p1: Unit, profileAndStats: AdminViewModel.ProfileAndStats): Boolean {
        return profileAndStats.profile?.getSettings()?.getProfileFlag()?.let { it } ?: false
    }
}
