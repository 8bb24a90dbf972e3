package unit

import app.util.optional.Nullable
import io.reactivex.rxjava3.core.Observable

interface UnitRepository {
    /**
     * Absence comes back as a Nullable item, never a null emission.
     */
    fun loadUnit(profileId: String): Observable<Nullable<String>>
}
