package app.profile

import io.reactivex.rxjava3.functions.Consumer

/** Shows the pull-to-refresh spinner while the profile reloads. */
class RefreshStateConsumer(private val fragment: ProfileFragment) : Consumer<Boolean> {
    override fun accept(refreshing: Boolean) {
        fragment.binding.profileRefreshLayout.isRefreshing = refreshing
    }
}
