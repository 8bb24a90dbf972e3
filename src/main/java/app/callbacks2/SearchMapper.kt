package app.callbacks2

import app.bridge.CourseSearchFacade
import app.download.DownloadContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * The catalog search's step after its first save: keeps [query] as the newest recent search, ahead of
 * the other kept searches (without repeating it). [step] is the facade's number for this step.
 */
class SearchMapper(
    private val query: String,
    private val facade: CourseSearchFacade,
    private val step: Int
) : Function<Boolean, Observable<Boolean>> {
    /**
     * The kept searches as they stood when the search began: its first save keeps only those the query starts with,
     * and the badge count, on its own thread, may read the store and set the facade's entries in between.
     */
    private val kept = facade.entries.map { it.title }

    override fun apply(saved: Boolean): Observable<Boolean> {
        val others = kept.filterNot { it.equals(query, ignoreCase = true) }
        return facade.repository.saveRecentSearches(listOf(query) + others, DownloadContext.UNIFIED)
    }
}
