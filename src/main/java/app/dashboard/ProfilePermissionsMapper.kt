package app.dashboard

import app.util.optional.Nullable
import profile.Profile

/**
 * The tab permissions of the signed-in profile (messages and discussions); each missing flag is
 * false. They are kept on the view model and also returned.
 */
class ProfilePermissionsMapper(private val model: MainTabsViewModel) : (Nullable<Profile>) -> MainTabsViewModel.Permissions {

    override fun invoke(profile: Nullable<Profile>): MainTabsViewModel.Permissions {
        val permissions = profile.value?.permissions
        model.permissions = MainTabsViewModel.Permissions(
            permissions?.primaryPermission ?: false,
            permissions?.secondaryPermission ?: false
        )
        return model.permissions
    }
}
