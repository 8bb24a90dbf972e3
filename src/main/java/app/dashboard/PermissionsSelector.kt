/*
 * Ignores its input and returns the view model's current permissions.
 */
package app.dashboard

class PermissionsSelector(private val model: MainTabsViewModel) : (Unit) -> MainTabsViewModel.Permissions {

    override fun invoke(p1: Unit) = model.permissions
}
