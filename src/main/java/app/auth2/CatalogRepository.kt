package app.auth2

import course.Course
import app.sharedfile.SharedFileViewModel
import app.download.DownloadEntry
import reactive.Observable

/**
 * Abstraction for fetching and modifying catalog data.
 */
interface CatalogRepository {
    /**
     * @param path [String]
     * @return [Observable] of a [List] of [SharedFileViewModel]: the files that match
     */
    fun getCategoryCourses(path: String): Observable<List<SharedFileViewModel>>

    /**
     * @return [Observable] of a [Boolean] indicating if the catalog is available or not.
     */
    fun isCatalogAvailable(): Observable<Boolean>

    /**
     * @param filter [String]
     * @param first [Boolean]
     * @return [Observable] of a [Pair] containing the found [Course]s and [UnifiedSearchUnitResult]s
     */
    fun searchCourses(filter: String, first: Boolean): Observable<Pair<MutableList<Course>, MutableList<UnifiedSearchUnitResult>>>

    /**
     * @param tags [List] of [String]
     * @return [Observable] of a [Boolean]
     */
    fun updateTags(tags: MutableList<String>): Observable<Boolean>

    /**
     * @return [Observable] of a [List] of [DownloadEntry]
     */
    fun getBadges(): Observable<MutableList<DownloadEntry>>

    /**
     * Refreshes the catalog data
     */
    fun refreshCatalog(): Observable<Unit>
}
