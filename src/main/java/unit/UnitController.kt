package unit

import app.auth2.LoginResult
import app.util.optional.Nullable
import profile.Profile
import reactive.Observable
import stream.StateStream

interface UnitController {
    fun setFlags(active: Boolean, enabled: Boolean)
    fun stop()
    /**
     * The first load takes a starting value and cursor; later loads go through loadNext.
     */
    fun loadFirst(first: String, cursor: String): Observable<LoginResult>
    fun loadNext(progress: String, facetId: String): Observable<LoginResult>
    fun getState(): Observable<LoginResult>
    /**
     * Exposes the profile as a state stream; it holds an empty Nullable when no profile is set.
     */
    fun getResult(): StateStream<Nullable<Profile>>
    fun isReady(): Boolean
}
