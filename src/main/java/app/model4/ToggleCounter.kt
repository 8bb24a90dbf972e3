/*
 * A Realm record of a nullable on/off flag and a count, read and written through ScoreRecord's
 * getters and setters.
 */
package app.model4

import course.model.ScoreRecord
import io.realm.RealmObject

open class ToggleCounter(
    open var enabled: Boolean? = null,
    open var count: Int? = null,
) : RealmObject(), ScoreRecord {
    /**
     * A null count is stored as given.
     */
    override fun updateCount(count: Int?) {
        this.count = count
    }

    override fun isEnabled(): Boolean? = enabled

    override fun getCountValue(): Int? = count

    override fun setEnabledFlag(enabled: Boolean?) {
        this.enabled = enabled
    }
}
