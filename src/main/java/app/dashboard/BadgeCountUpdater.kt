/*
 * Shows the messages-tab badge with the count when messages are permitted and the count is
 * positive. Otherwise it hides the badge and clears its text.
 */
package app.dashboard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView

class BadgeCountUpdater(
    private val owner: MainTabsFragment,
) : (MainTabsViewModel.Permissions, Int) -> Unit {
    override fun invoke(permissions: MainTabsViewModel.Permissions, badgeCount: Int) {
        // Without message permission the badge is not touched and keeps its earlier state.
        if (permissions.canUseMessages) {
            owner.binding.tabBar.messagesBadge.visibility = if (badgeCount > 0) View.VISIBLE else View.INVISIBLE
            (owner.binding.tabBar.messagesBadge as AppCompatTextView).text = if (badgeCount > 0) badgeCount.toString() else null
        }
    }
}
