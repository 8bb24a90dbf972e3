package course.model

/**
 * A unit-viewed update: the unit, its course and when it was viewed (epoch seconds), under the
 * names that the stored row (UnitViewedUpdateDb) and the JSON sent to the server use.
 */
interface TimeRange {
    val unitId: Int
    val courseId: Int
    val viewedAt: Long
}
