package app.model4

import course.model.Assignment
import course.model.DownloadState
import io.realm.RealmObject

open class CourseProgress : RealmObject(), Assignment {
    /**
     * Counters and flags default to zero or false; text fields and rank default to null.
     */
    override var progress: Int = 0
    override var title: String? = null
    override var slug: String? = null
    override var enrolled: Boolean? = null
    override var dueDate: Long? = null
    override var started: Boolean = false
    override var finished: Boolean = false
    override var archived: Boolean = false
    override var groupId: Int = 0
    override var locked: Boolean = false
    override var note: String? = null
    override var summary: String? = null
    override var rank: Int? = null
    var rawStatus: String? = null
    override var attempts: Int = 0
    override var maxAttempts: Int = 0
    override var visible: Boolean = false
    override var sortOrder: Int? = null

    // Stored by enum name; a missing or unknown name reads as null
    override var status: DownloadState?
        get() = try {
            DownloadState.valueOf(rawStatus ?: "")
        } catch (e: Throwable) {
            null
        }
        set(value) {
            // A null status is stored as the text "null", not as a null rawStatus.
            rawStatus = value.toString()
        }
}
