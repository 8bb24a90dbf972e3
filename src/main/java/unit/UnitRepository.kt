/*
 * Declares observing a nullable string loaded for a given profile id.
 */
package unit

import app.util.optional.Nullable
import reactive.Observable

interface UnitRepository {
    fun loadUnit(profileId: String): Observable<Nullable<String>>
}
