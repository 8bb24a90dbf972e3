package app.refresh

import app.profile.ProfileFragment
import io.reactivex.rxjava3.functions.Consumer

/**
 * Runs on a pull to refresh of the profile: the badge list's saved position is dropped, so the
 * reloaded badges show from the first one.
 */
class RefreshCallback(private val fragment: ProfileFragment, kind: Int) : Consumer<Unit> {
    override fun accept(t: Unit) {
        fragment.savedListState = null
    }
}
