package app.model4

import course.model.TimeRange
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A unit-viewed update waiting to be sent (schema UnitViewedUpdateDb); one row per unit. As a
 * TimeRange: startSeconds is the unit id, length the course id, endMillis the time it was viewed.
 */
open class AnswerStats : RealmObject(), TimeRange {
    @PrimaryKey
    var unitId : Int = 0
    var courseId : Int = 0
    var viewedAt : Long = 0

    override fun startSeconds() = unitId

    override fun length() = courseId

    override fun endMillis() = viewedAt
}
