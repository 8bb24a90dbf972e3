package app.profile

import app.util.optional.Nullable
import io.reactivex.rxjava3.core.ObservableSource
import profile.Profile

/** A failed refresh shows the profile as loaded before it. */
class RefreshResultFunction(private val loaded: ObservableSource<Nullable<Profile>>) : (Throwable) -> ObservableSource<Nullable<Profile>> {
    override fun invoke(error: Throwable): ObservableSource<Nullable<Profile>> = loaded
}
