/*
 * Turns each Unit trigger into the view model's load of the stored profile, so the opening screen
 * can switch into that stream.
 */
package app.profile

import app.util.optional.Nullable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import profile.Profile

/** Loads the stored profile when the screen opens. */
class LoadProfileFunction(private val viewModel: ProfileViewModel) : Function<Unit, ObservableSource<Nullable<Profile>>> {
    override fun apply(t: Unit): ObservableSource<Nullable<Profile>> = viewModel.loadProfile()
}
