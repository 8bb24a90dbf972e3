package app.profile

import android.annotation.SuppressLint
import app.badge.BadgeItemViewModel
import io.reactivex.rxjava3.functions.Consumer

/** Lists the user's badges; the badge list shows only when there are any. */
class BadgesConsumer(private val fragment: ProfileFragment) : Consumer<List<BadgeItemViewModel>> {
    @SuppressLint("NotifyDataSetChanged")
    override fun accept(badges: List<BadgeItemViewModel>) {
        fragment.badgesAdapter.items = badges
        fragment.badgesAdapter.notifyDataSetChanged()
        fragment.setBadgesGroupVisible(badges.isNotEmpty())
    }
}
