/*
 * Pushes the admin statistics screen onto the profile router on each click, but only when the
 * latest profile's permissions mark the user as an administrator.
 */
package app.profile

import app.screen.factories.LeafScreen
import app.screen.factories.Route
import app.util.optional.Nullable
import io.reactivex.rxjava3.functions.BiFunction
import navigation.BaseFragmentDescriptor
import profile.Profile

/** The admin button opens the domain statistics for an administrator. */
class AdminViewFunction(private val viewModel: ProfileViewModel) : BiFunction<Unit, Nullable<Profile>, Unit> {
    override fun apply(click: Unit, profile: Nullable<Profile>) {
        // A profile not loaded yet, absent permissions or a null admin flag all fail this check,
        // so the click is ignored.
        if (profile.value?.permissions?.admin == true) {
            viewModel.router.pushFragment(BaseFragmentDescriptor(Route.ADMIN_VIEW, LeafScreen))
        }
    }
}
