/*
 * Declares a unit controller. It sets active and enabled flags, stops, and loads first and next
 * steps as observable login results. It also exposes state and a shared stream of nullable user
 * profiles.
 */
package unit

import app.auth2.LoginResult
import app.util.optional.Nullable
import app.rx2.SharedStream
import com.ixnolor.android.core.domain.entities.user.UserProfile
import reactive.Observable
import profile.Profile

interface UnitController {
    fun setFlags(active: Boolean, enabled: Boolean)
    fun stop()
    fun loadFirst(first: String, cursor: String): Observable<LoginResult>
    fun loadNext(progress: String, facetId: String): Observable<LoginResult>
    fun getState(): Observable<LoginResult>
    fun getResult(): SharedStream<Nullable<UserProfile>>
    fun isReady(): Boolean
}
