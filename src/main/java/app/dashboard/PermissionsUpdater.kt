/*
 * Shows or removes the messages and discussions tabs to match the permissions. The last applied
 * permissions are kept in a shared reference, so a value equal to it does nothing.
 */
package app.dashboard

import android.view.View
import kotlin.jvm.internal.Ref

class PermissionsUpdater(
    private val permissionState: Ref.ObjectRef<MainTabsViewModel.Permissions?>,
    private val owner: MainTabsFragment,
) : (MainTabsViewModel.Permissions) -> Unit {
    override fun invoke(permissions: MainTabsViewModel.Permissions) {
        if (permissionState.element == permissions) {
            return
        }
        // GONE takes a hidden tab out of the layout, so the remaining tabs take its space.
        owner.binding.tabBar.messagesTab.visibility = if (permissions.canUseMessages) View.VISIBLE else View.GONE
        owner.binding.tabBar.discussionsTab.visibility = if (permissions.canUseDiscussions) View.VISIBLE else View.GONE
        // The permissions are stored only after both tabs have been updated.
        permissionState.element = permissions
    }
}
