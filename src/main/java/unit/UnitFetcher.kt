/*
 * Declares fetching unit content from a content mode plus optional progress, cursor, status and
 * facet values.
 */
package unit

import course.model.ContentType
import reactive.Observable

interface UnitFetcher {
    fun fetchUnit(
        mode: ContentType,
        courseProgressUrl: String?,
        unitCursor: String?,
        playbackStatus: String?,
        facetId: String?
    ): Observable<UnitContent>
}
