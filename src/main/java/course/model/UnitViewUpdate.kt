package course.model

/**
 * A unit-viewed update as the update jobs pass it on; the same fields as TimeRange.
 */
interface UnitViewUpdate : TimeRange
