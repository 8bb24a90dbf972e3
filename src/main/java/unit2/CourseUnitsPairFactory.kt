/*
 * Combines a course and its unit list into a Pair; the companion holds a single shared instance
 * for reuse.
 */
package unit2

import courses.Course
import course.model.Course as CourseUnit

class CourseUnitsPairFactory : (Course, List<CourseUnit>) -> Pair<Course, List<CourseUnit>> {

    override fun invoke(course: Course, units: List<CourseUnit>): Pair<Course, List<CourseUnit>> {

        return Pair(course, units)
    }

    companion object {

        val instance = CourseUnitsPairFactory()
    }
}
