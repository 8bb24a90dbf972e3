package app.repository

import app.download.DownloadContext
import io.reactivex.rxjava3.core.Observable

/** The learner's recent search texts, kept apart for each search context (the unified search ...). */
interface RecentSearchesRepository {
    /** Keeps [searches] as the context's recent searches; null keeps none. */
    fun saveRecentSearches(searches: List<String>?, context: DownloadContext): Observable<Unit>

    fun clearRecentSearches(context: DownloadContext): Observable<Unit>

    /** The context's recent searches, newest first. */
    fun getRecentSearches(context: DownloadContext): Observable<List<String>>
}
