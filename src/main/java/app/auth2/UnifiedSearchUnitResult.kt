package app.auth2

import course.Course
import course.model.Course as ContentUnit

/**
 * Represents a unit found by a search.
 * @param unit [ContentUnit] The matching unit.
 * @param course [Course] The course of the unit.
 */
data class UnifiedSearchUnitResult(
        val unit: ContentUnit,
        val course: Course
)
