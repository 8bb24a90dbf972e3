package app.auth2

import messaging.Message2
import messaging.MessageFolder
import app.messages.model.MessageRequest
import app.util.optional.Nullable
import reactive.Observable
import app.sharing.ShareSettings

/**
 * Contains operations for managing activity data.
 */
interface ActivityRepository {

    /**
     * @param id [MessageFolder]
     * @param includeScorm [Boolean]
     * @return [Observable] of a [List] of [Message2].
     */
    fun getActivities(id: MessageFolder, includeScorm: Boolean): Observable<List<Message2>>

    /**
     * @param id [Int]
     * @param includeScorm [Boolean]
     * @return [Observable] of a [Nullable] containing a [Message2]
     */
    fun getActivityPage(id: Int, includeScorm: Boolean): Observable<Nullable<Message2>>

    /**
     * @param id [Int]
     * @return [Observable] of a [Boolean]
     */
    fun isActivityDone(id: Int): Observable<Boolean>

    /**
     * @param answer [MessageRequest]
     * @return [Observable] of a [Pair] containing a [Boolean] and an [Int]
     */
    fun submitActivity(answer: MessageRequest): Observable<Pair<Boolean, Int>>

    /**
     * @param id [String]
     * @return [Observable] of a [ShareSettings] for the given id.
     */
    fun getActivityByCode(id: String): Observable<ShareSettings>

    /**
     * @return [Observable] of an [Int] count of the activities.
     */
    fun getActivityCount(): Observable<Int>

    /**
     * @param id [Int]
     * @return [Observable] of a [Boolean]
     */
    fun isActivityLocked(id: Int): Observable<Boolean>

}
