package app.repository

import app.download.DownloadContext
import app.download.DownloadEntry
import io.reactivex.rxjava3.core.Observable

/** The learner's recent search texts, kept apart for each search context (the unified search ...). */
interface RecentSearchesRepository {
    /** Keeps [searches] as the context's recent searches; null keeps none. Emits true once kept. */
    fun saveRecentSearches(searches: List<String>?, context: DownloadContext): Observable<Boolean>

    /** Emits true once the context's recent searches are gone. */
    fun clearRecentSearches(context: DownloadContext): Observable<Boolean>

    /** The context's recent searches, newest first. */
    fun getRecentSearches(context: DownloadContext): Observable<List<DownloadEntry>>
}
