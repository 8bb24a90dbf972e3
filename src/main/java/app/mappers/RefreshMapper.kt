package app.mappers

import app.profile.ProfileViewModel
import app.util.optional.Nullable
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import profile.Profile

/** A pull to refresh: reloads the profile from the server, telling [refreshing] while it runs. */
class RefreshMapper(private val viewModel: ProfileViewModel, private val refreshing: Relay<Boolean>, kind: Int) :
    Function<Unit, ObservableSource<Nullable<Profile>>> {
    override fun apply(t: Unit): ObservableSource<Nullable<Profile>> =
        viewModel.refreshProfile()
            .doOnSubscribe { refreshing.accept(true) }
            .doFinally { refreshing.accept(false) }
}
