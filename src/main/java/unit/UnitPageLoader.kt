/*
 * Declares loading one page of access state by page size and position.
 */
package unit

import course.model.AccessState
import reactive.Observable

interface UnitPageLoader {
    fun loadPage(pageSize: Int, position: Int): Observable<AccessState>
}
