package app.auth2

import reactive.Observable
import app.course.model.EventInfo
import app.course.model.ItemType
import app.course.model.ProgressInfo

/**
 * Contains operations for uploading files.
 */
interface UploadService {

    /**
     * @param mark [ItemType]
     * @return [Observable] of an [EventInfo]
     */
    fun uploadFile(mark: ItemType?): Observable<EventInfo>

    /**
     * @param priority [ItemType]
     * @param type [String]
     * @return [Observable] of a [Pair] containing an [Int] and a [ProgressInfo].
     */
    fun uploadFileWithName(priority: ItemType, type: String?): Observable<Pair<Int, ProgressInfo>>

}
