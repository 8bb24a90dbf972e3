/*
 * Maps three private Realm columns onto ScheduleInfo: locked answers isCompletionRequired, rank is
 * the start time and visits the end time.
 */
package app.model3

import course.progress.ScheduleInfo
import io.realm.RealmObject

open class UserSettings : RealmObject(), ScheduleInfo {

    private var rank: Int? = null
    private var visits: Int? = null
    private var locked: Boolean? = null

    override fun isCompletionRequired(): Boolean? {
        return locked
    }

    override fun getStartTime(): Int? {
        return rank
    }

    override fun getEndTime(): Int? {
        return visits
    }
}
