package app.model4

import course.model.UnitViewUpdate
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import course.model.TimeRange

/**
 * A unit-viewed update waiting to be sent (schema UnitViewedUpdateDb); one row per unit.
 */
open class AnswerStats : RealmObject(), UnitViewUpdate {
    @PrimaryKey
    override var unitId : Int = 0
    override var courseId : Int = 0
    override var viewedAt : Long = 0
}
